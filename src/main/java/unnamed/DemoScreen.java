/*
 * Shows a black screen with three centred lines of text and ends the game on the first key
 * release; its other callbacks do nothing.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Shown in the demo build where the full game would go on; a key ends the game.
 */
public class DemoScreen extends MyScreen
{
    private Game game;

    public DemoScreen(Game midlet)
    {
        game = midlet;
    }

    public void Render(Graphics g)
    {
        game.render.ClearScreen(g, 0, 0, 0);

        // The lines are centred across the whole canvas through wcenter but placed vertically
        // around reshc, the centre of the layout area.
        game.cfont.drawStringCentered(g, Text.txtDEMOVERSION, game.reshc - game.cfont.getHeight() * 3, game.wcenter);
        game.smallfont.drawStringCentered(g, Text.txtENDDEMO, game.reshc, game.wcenter);
        game.smallfont.drawStringCentered(g, Text.txtGETFULLVERSION, game.reshc + game.smallfont.getHeight() * 2, game.wcenter);

        game.showFPS(g);
    }

    /**
     * Any release closes the game, even one of a key whose game action is 0.
     */
    public void keyReleased(int keyCode)
    {
        game.close();
    }

    public void Load() {}

    public void Free() {}

    public void Process(int keystates) {}

    public void keyPressed(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
