package com.dvidearts.jengine;

import javax.microedition.lcdui.Graphics;

/**
 * Black blinds over an area: BlindsIn opens them, BlindsOut closes them, over a set number of
 * painted frames.
 */
public class Wipe
{
    private int frames;
    private int x, y, w, h;

    private int blinds;
    private boolean closing;
    private int step;
    private boolean active;
    private boolean complete;

    public Wipe(int frames, int x, int y, int w, int h)
    {
        this.frames = frames;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }

    /** BlindsIn : n closed blinds open up */
    public void BlindsIn(int n)
    {
        start(n, false);
    }

    /** BlindsOut : n blinds close over the area */
    public void BlindsOut(int n)
    {
        start(n, true);
    }

    private void start(int n, boolean close)
    {
        blinds = n;
        closing = close;
        step = 0;
        active = true;
        complete = false;
    }

    public boolean IsActive()
    {
        return active;
    }

    public boolean isComplete()
    {
        return complete;
    }

    public void reset()
    {
        active = false;
        complete = false;
    }

    /** paint : draws the blinds and takes one step */
    public void paint(Graphics g)
    {
        if (!active)
            return;

        step++;
        int blindH = h / blinds + 1;
        int shown = blindH * step / frames;
        if (!closing)
            shown = blindH - shown;

        g.setColor(0, 0, 0);
        for (int i = 0; i < blinds; i++)
            g.fillRect(x, y + i * blindH, w, shown);

        if (step >= frames)
        {
            active = false;
            complete = true;
        }
    }
}
