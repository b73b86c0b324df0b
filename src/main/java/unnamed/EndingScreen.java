/*
 * Paints two centred lines on black with the accept command at the right, and sends the game to
 * the title through the loader on a matching key release; the other callbacks do nothing.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The end of the game, shown for a finished slot. '*', '#' or FIRE go to the title.
 */
public class EndingScreen extends MyScreen
{
    private Game game;

    public EndingScreen(Game midlet)
    {
        game = midlet;
    }

    public void Render(Graphics g)
    {
        game.render.ClearScreen(g, 0, 0, 0);

        game.cfont.drawStringCentered(g, Text.txtTheEnd, game.reshc - game.cfont.getHeight() * 2, game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtTHANKS, game.reshc + game.cfont.getHeight(), game.wcenter);

        game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);

        game.showFPS(g);
    }

    public void keyReleased(int keyCode)
    {
        // keyCode here is a game action, so FIRE also covers the 5 key; '*' and '#' are raw codes,
        // read from getInput, which holds the latest press.
        if (keyCode == Canvas.FIRE || game.render.getInput() == '*' || game.render.getInput() == '#')
            game.loader.Start(Game.GS_TITLE);
    }

    public void Load() {}

    public void Free() {}

    public void Process(int keystates) {}

    public void keyPressed(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
