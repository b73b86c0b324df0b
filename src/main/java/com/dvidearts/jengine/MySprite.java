package com.dvidearts.jengine;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class MySprite extends Sprite
{
    public MySprite(Image img)
    {
        super(img);
    }

    public MySprite(Image img, int frameWidth, int frameHeight)
    {
        super(img, frameWidth, frameHeight);
    }

    /** free : hides the sprite; its image goes with the caller's last reference */
    public void free()
    {
        setVisible(false);
    }

    /** createImageArray : the first w x h frame of a sheet as an image of its own */
    public static Image createImageArray(Image sheet, int w, int h)
    {
        return Image.createImage(sheet, 0, 0, w, h, Sprite.TRANS_NONE);
    }
}
