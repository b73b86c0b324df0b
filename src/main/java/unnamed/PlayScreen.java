/*
 * Paints a black canvas, the background centred on the whole canvas, the text bar at the top and
 * bottom of the layout area and the menu command. While the pause menu is active it paints and
 * takes releases instead. reset must run before the first paint or release, since both read
 * pausescreen.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Play state. '*' opens the pause menu, which takes the frames and keys while it is active.
 */
public class PlayScreen extends MyScreen
{
    private Game game;
    public PauseScreen pausescreen = null;

    public PlayScreen(Game midlet)
    {
        game = midlet;
    }

    /** reset : a fresh, hidden pause menu */
    public void reset()
    {
        pausescreen = new PauseScreen(game);
    }

    public void Render(Graphics g)
    {
        if (pausescreen.isActive)
        {
            pausescreen.Render(g);
            return;
        }

        game.render.ClearScreen(g, 0, 0, 0);
        // >>1 halves the image size, so a 200-pixel-wide image on a 240 canvas starts at 120 - 100
        // = 20.
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth()>>1), game.hcenter - (game.imgBg.getHeight()>>1), Graphics.TOP | Graphics.LEFT);

        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);
        game.sprTextbar.setPosition(game.x, game.y + game.resh - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);

        game.drawCommand(g, Game.GC_MENU, Game.BT_LEFT);

        game.showFPS(g);
    }

    public void keyReleased(int keyCode)
    {
        if (pausescreen.isActive)
        {
            pausescreen.keyReleased(keyCode);
            return;
        }

        if (game.render.getInput() == '*')
            pausescreen.Show();
    }

    public void Free()
    {
        // Checks for null since Free may run before reset made a menu.
        if (pausescreen != null)
            pausescreen.Free();
        pausescreen = null;
    }

    public void Load() {}

    public void Process(int keystates) {}

    public void keyPressed(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
