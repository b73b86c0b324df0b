package com.dvidearts.jengine;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Bitmap font: the glyphs of ' ' to '~' stand in order in the image, row by row, w x h each.
 */
public class CustomFont
{
    private Image img;
    private short w, h;
    private int columns;

    public CustomFont(Image img, short w, short h)
    {
        this.img = img;
        this.w = w;
        this.h = h;
        columns = img.getWidth() / w;
    }

    public void drawString(Graphics g, String s, int x, int y)
    {
        for (int i = 0; i < s.length(); i++)
        {
            int glyph = s.charAt(i) - ' ';
            // characters without a glyph take their place as blanks
            if (glyph > 0 && glyph <= '~' - ' ')
                g.drawRegion(img, (glyph % columns) * w, (glyph / columns) * h, w, h, Sprite.TRANS_NONE,
                             x + i * w, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    public void drawStringCentered(Graphics g, String s, int y, int centreX)
    {
        drawString(g, s, centreX - stringWidth(s) / 2, y);
    }

    public int stringWidth(String s)
    {
        return s.length() * w;
    }

    public int getWidth()
    {
        return w;
    }

    public int getHeight()
    {
        return h;
    }
}
