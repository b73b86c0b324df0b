/*
 * Clears the canvas and, on paint, loads the shared objects and starts the loader towards the
 * title; its other callbacks do nothing.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * First state: loads the shared objects on its first frame, then loads the title.
 */
public class Intro extends MyScreen
{
    private Game game;

    public Intro(Game midlet)
    {
        game = midlet;
    }

    public void Render(Graphics g)
    {
        game.render.ClearScreen(g, 0, 0, 0);

        // LoadObjects runs before Start, so the objects are in place when the loader begins.
        game.LoadObjects();
        game.loader.Start(Game.GS_TITLE);
    }

    public void Process(int keystates) {}

    public void Load() {}

    public void Free() {}

    public void keyPressed(int keyCode) {}

    public void keyReleased(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
