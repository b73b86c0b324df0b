package com.dvidearts.jengine;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A text box with lines of a bitmap font. flash shows it for a number of painted frames; confirm
 * shows it with two answers, chosen with LEFT/RIGHT and given with FIRE.
 */
public class Popup
{
    public boolean isActive = false;
    public boolean drawBackground = true;
    public boolean drawBorder = true;
    public boolean center = true;

    private int maxWidth, maxHeight;
    private int minWidth = 0, minHeight = 0;
    private int topMargin = 0, bottomMargin = 0, sideMargins = 0;
    private int px = 0, py = 0;

    private CustomFont font = null;
    private CustomFont altFont = null;
    private boolean cursor = false;
    private int backgroundColor = 0x000000;
    private int borderColor = 0xFFFFFF;

    private Vector lines = new Vector();

    private int flashFrames;
    private boolean confirming;
    private String yes, no;
    private boolean answerNo;

    public Popup(int w, int h)
    {
        maxWidth = w;
        maxHeight = h;
    }

    public void setMinWidth(int w) { minWidth = w; }

    public void setMinHeight(int h) { minHeight = h; }

    public int getMinHeight() { return minHeight; }

    public void setTopMargin(int m) { topMargin = m; }

    public void setBottomMargin(int m) { bottomMargin = m; }

    public void setSideMargins(int m) { sideMargins = m; }

    public void setPosition(int x, int y)
    {
        px = x;
        py = y;
    }

    public int getX() { return px; }

    public int getY() { return py; }

    public void setFont(CustomFont f) { font = f; }

    /** setAltFont : the font of the chosen answer; null marks it with the cursor alone */
    public void setAltFont(CustomFont f) { altFont = f; }

    public void showCursor(boolean show) { cursor = show; }

    public void setBackgroundColor(int r, int g, int b) { backgroundColor = (r << 16) | (g << 8) | b; }

    public void setBorderColor(int r, int g, int b) { borderColor = (r << 16) | (g << 8) | b; }

    public void clearText()
    {
        lines.removeAllElements();
    }

    public void addLineText(String s)
    {
        addLineText(s, false);
    }

    /** addLineText : with wrap, a line wider than the popup breaks at spaces */
    public void addLineText(String s, boolean wrap)
    {
        int room = maxWidth - sideMargins * 2;
        while (wrap && font.stringWidth(s) > room && s.lastIndexOf(' ', room / font.getWidth()) > 0)
        {
            int cut = s.lastIndexOf(' ', room / font.getWidth());
            lines.addElement(s.substring(0, cut));
            s = s.substring(cut + 1);
        }
        lines.addElement(s);
    }

    /** flash : shows the text for that many painted frames; keys leave it open */
    public void flash(int frames)
    {
        flashFrames = frames;
        confirming = false;
        isActive = true;
    }

    /** confirm : shows the text with two answers; the first is chosen */
    public void confirm(String yes, String no)
    {
        this.yes = yes;
        this.no = no;
        answerNo = false;
        confirming = true;
        isActive = true;
    }

    /**
     * keyPressed : 1 when a confirm is answered yes with FIRE, 2 when answered no, else 0. An
     * answer closes the popup; a flash ignores keys and runs its frames.
     */
    public int keyPressed(int gameAction)
    {
        if (!isActive || !confirming)
            return 0;

        switch (gameAction)
        {
            case Canvas.LEFT:
                answerNo = false;
                break;
            case Canvas.RIGHT:
                answerNo = true;
                break;
            case Canvas.FIRE:
                isActive = false;
                return answerNo ? 2 : 1;
        }
        return 0;
    }

    /** draw : paints the popup centred in the given area when center is set, else at its position */
    public void draw(Graphics g, int x, int y, int w, int h)
    {
        if (!isActive)
            return;

        if (!confirming && flashFrames-- <= 0)
        {
            isActive = false;
            return;
        }

        int rows = lines.size() + (confirming ? 2 : 0);
        int bw = minWidth;
        for (int i = 0; i < lines.size(); i++)
            bw = Math.max(bw, font.stringWidth((String)lines.elementAt(i)) + sideMargins * 2);
        int bh = Math.max(minHeight, topMargin + rows * font.getHeight() + bottomMargin);
        bw = Math.min(bw, maxWidth);
        bh = Math.min(bh, maxHeight);

        int bx = center ? x + (w - bw) / 2 : px;
        int by = center ? y + (h - bh) / 2 : py;

        if (drawBackground)
        {
            g.setColor(backgroundColor);
            g.fillRect(bx, by, bw, bh);
        }
        if (drawBorder)
        {
            g.setColor(borderColor);
            g.drawRect(bx, by, bw - 1, bh - 1);
        }

        int ty = by + topMargin;
        for (int i = 0; i < lines.size(); i++, ty += font.getHeight())
        {
            String s = (String)lines.elementAt(i);
            if (center)
                font.drawStringCentered(g, s, ty, bx + bw / 2);
            else
                font.drawString(g, s, bx + sideMargins, ty);
        }

        if (confirming)
        {
            ty += font.getHeight();
            drawAnswer(g, yes, !answerNo, bx + bw / 4, ty);
            drawAnswer(g, no, answerNo, bx + bw * 3 / 4, ty);
        }
    }

    private void drawAnswer(Graphics g, String s, boolean chosen, int centreX, int ty)
    {
        CustomFont f = (chosen && altFont != null) ? altFont : font;
        f.drawStringCentered(g, s, ty, centreX);
        if (chosen && (cursor || altFont == null))
        {
            g.setColor(borderColor);
            g.drawLine(centreX - f.stringWidth(s) / 2, ty + f.getHeight(), centreX + f.stringWidth(s) / 2, ty + f.getHeight());
        }
    }
}
