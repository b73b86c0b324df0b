package com.dvidearts.jengine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * A screen of the game. The render hands it frames, paints and keys while it is render.currScreen.
 */
public abstract class MyScreen
{
    public abstract void Render(Graphics g);

    public abstract void Process(int keystates);

    public abstract void Load();

    public abstract void Free();

    public abstract void keyPressed(int gameAction);

    public abstract void keyReleased(int gameAction);

    public abstract void commandAction(Command c, Displayable d);
}
