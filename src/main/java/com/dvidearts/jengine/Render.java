package com.dvidearts.jengine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * The full-screen canvas and game loop. Each frame processes and paints currScreen, then the game
 * popup while it is active. Keys go to currScreen as game actions; the raw key of the latest event
 * is kept for getInput.
 */
public class Render extends Canvas implements Runnable, CommandListener
{
    public MyScreen currScreen = null;

    private GameBase game;
    private int maxFramesPerSecond;
    private short originalResWidth, originalResHeight;

    private int input = 0; //raw key of the latest key pressed
    private int heldAction = 0; //game action of the key held down

    public Render(GameBase game, int maxFramesPerSecond)
    {
        this.game = game;
        this.maxFramesPerSecond = maxFramesPerSecond;

        setFullScreenMode(true);
        setCommandListener(this);

        game.width = (short)getWidth();
        game.height = (short)getHeight();
        game.wcenter = (short)(game.width / 2);
        game.hcenter = (short)(game.height / 2);

        // screens smaller than 240x320 take the 176x220 build
        if (game.width < 240 || game.height < 320)
            game.buildType = 2;
        else
            game.buildType = 0;
        setBuildType(game.buildType);
    }

    /** setBuildType : build 2 lays out 176x220, any other 240x320, centred on the canvas */
    public void setBuildType(byte buildType)
    {
        if (buildType == 2)
        {
            originalResWidth = 176;
            originalResHeight = 220;
        }
        else
        {
            originalResWidth = 240;
            originalResHeight = 320;
        }

        game.resw = originalResWidth;
        game.resh = originalResHeight;
        game.x = (short)((game.width - game.resw) / 2);
        game.y = (short)((game.height - game.resh) / 2);
        game.reswc = (short)(game.x + game.resw / 2);
        game.reshc = (short)(game.y + game.resh / 2);
    }

    public short getOriginalResWidth()
    {
        return originalResWidth;
    }

    public short getOriginalResHeight()
    {
        return originalResHeight;
    }

    public int getMaxFramesPerSecond()
    {
        return maxFramesPerSecond;
    }

    public void run()
    {
        long frameTime = 1000 / maxFramesPerSecond;

        while (true)
        {
            long start = System.currentTimeMillis();

            MyScreen screen = currScreen;
            if (screen != null)
                screen.Process(heldAction);

            repaint();
            serviceRepaints();
            game.currframe++;

            long wait = frameTime - (System.currentTimeMillis() - start);
            try
            {
                Thread.sleep(wait > 0 ? wait : 1);
            }
            catch (InterruptedException e)
            {
                return;
            }
        }
    }

    protected void paint(Graphics g)
    {
        if (currScreen != null)
            currScreen.Render(g);

        if (game.popup != null && game.popup.isActive)
            game.popup.draw(g, game.x, game.y, game.resw, game.resh);
    }

    /** ClearScreen : fills the whole canvas with one colour */
    public void ClearScreen(Graphics g, int r, int gr, int b)
    {
        g.setColor(r, gr, b);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    /** getInput : the raw key code of the latest key pressed */
    public int getInput()
    {
        return input;
    }

    public void clearKeys()
    {
        input = 0;
        heldAction = 0;
    }

    protected void keyPressed(int keyCode)
    {
        input = keyCode;
        heldAction = action(keyCode);
        if (currScreen != null)
            currScreen.keyPressed(heldAction);
    }

    protected void keyReleased(int keyCode)
    {
        // input keeps the pressed key: a keyboard may report the release of '#' as '3'
        heldAction = 0;
        if (currScreen != null)
            currScreen.keyReleased(action(keyCode));
    }

    /** action : the game action of a key; the 5 key is FIRE, as on the phones */
    private int action(int keyCode)
    {
        int gameAction = getGameAction(keyCode);
        if (gameAction == 0 && keyCode == KEY_NUM5)
            return FIRE;
        return gameAction;
    }

    public void commandAction(Command c, Displayable d)
    {
        if (currScreen != null)
            currScreen.commandAction(c, d);
    }
}
