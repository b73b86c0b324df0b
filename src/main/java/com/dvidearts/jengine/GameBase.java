package com.dvidearts.jengine;

import javax.microedition.midlet.MIDlet;

/**
 * Base of the game MIDlet: the state that the render, the screens and the popup share.
 */
public abstract class GameBase extends MIDlet
{
    public Render render = null;
    public Popup popup = null;

    public byte buildType = 0;
    public byte gameState = 0;
    public int currframe = 0;
    public String temp = "";

    //the layout area (x, y, resw, resh) and its centre, inside the full canvas (width, height)
    public short x, y, resw, resh, reswc, reshc;
    public short width, height, wcenter, hcenter;

    //command positions
    public short cmdLeft, cmdMid, cmdRight, cmdY;

    /** Frees the game's resources and ends the MIDlet */
    public abstract void free();

    /** close : ends the game */
    public void close()
    {
        free();
    }
}
