package com.dvidearts.jengine;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Utils
{
    private static final Random random = new Random();

    /** RandNum : a random number from min to max, both included */
    public static int RandNum(int min, int max)
    {
        return min + random.nextInt(max - min + 1);
    }

    /** drawProgress : the back image, then the value/max left part of the bar over it */
    public static void drawProgress(Graphics g, Image back, Image bar, int x, int y, int max, int value)
    {
        g.drawImage(back, x, y, Graphics.TOP | Graphics.LEFT);

        int w = bar.getWidth() * value / max;
        if (w > 0)
            g.drawRegion(bar, 0, 0, w, bar.getHeight(), Sprite.TRANS_NONE, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
