/*
 * Edits the name on key releases by moving a cursor over 36 letter cells and one delete cell,
 * drawn as a grid under the name. While the game popup is active, releases go to it, and the
 * cursor and soft commands are not drawn. Saving checks the name against the other slots, then
 * fills the slot and starts the story through the loader.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Name entry for the slot game.infoSlot: the arrows move over a letter grid, FIRE types the letter
 * or deletes the last one, '*' goes back to the title menu and '#' saves the new game.
 */
public class KeyboardScreen extends MyScreen
{
    private Game game;
    public boolean isActive;

    private final static String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * With 36 letters, nine a row gives four full rows, indices 0 to 35.
     */
    private final static byte COLUMNS = 9;
    //the delete entry is the cell after the letters, on a row of its own
    private final static byte DELETE = (byte)LETTERS.length();
    private final static byte MAX_NAME = 10;

    private String name;
    /**
     * Index into LETTERS, or DELETE (36) for the delete cell; it stays within 0 to 36.
     */
    private byte cursor;

    public KeyboardScreen(Game midlet)
    {
        game = midlet;
        isActive = false;
    }

    public void Show()
    {
        isActive = true;
        name = "";
        cursor = 0;
    }

    public void Hide()
    {
        isActive = false;
    }

    /** Render : draws over the title's background */
    public void Render(Graphics g)
    {
        game.sprOptions.setFrame(Game.SO_ENTERNAME);
        game.sprOptions.setPosition(game.wcenter - (game.sprOptions.getWidth() / 2), game.y + (game.sprTextbar.getHeight() / 2));
        game.sprOptions.paint(g);

        int rowH = game.cfont.getHeight() * 2;
        int nameY = game.y + game.sprOptions.getHeight() + rowH;
        game.cfont.drawStringCentered(g, name + "_", nameY, game.wcenter);

        // the grid, COLUMNS letters a row, then the delete entry across the row below
        int cellW = game.resw / COLUMNS;
        // Cells are resw / 9 wide: 240 gives 26 pixels and 176 gives 19, leaving 6 or 5 pixels at
        // the right.
        int gridY = nameY + rowH;
        for (int i = 0; i < DELETE; i++)
            game.cfont.drawStringCentered(g, LETTERS.substring(i, i + 1), gridY + (i / COLUMNS) * rowH, game.x + (i % COLUMNS) * cellW + cellW / 2);
        // DELETE / COLUMNS + 1 is 5, so the delete row comes one empty row after the fourth letter
        // row.
        int deleteY = gridY + (DELETE / COLUMNS + 1) * rowH;
        game.cfont.drawStringCentered(g, "Udalitx", deleteY, game.wcenter);

        // The cursor box is skipped one frame in ten, which makes it blink, and is not drawn while
        // the popup is up.
        if (!game.popup.isActive && game.currframe % 10 != 0)
        {
            g.setColor(0xFF, 0x00, 0x00);
            if (cursor == DELETE)
                g.drawRect(game.x, deleteY - 2, game.resw - 1, game.cfont.getHeight() + 2);
            else
                g.drawRect(game.x + (cursor % COLUMNS) * cellW, gridY + (cursor / COLUMNS) * rowH - 2, cellW - 1, game.cfont.getHeight() + 2);
        }

        game.smallfont.drawStringCentered(g, game.strUseKeyboard, game.cmdY - game.smallfont.getHeight() * 2, game.wcenter);

        if (!game.popup.isActive)
        {
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
            game.drawCommand(g, Game.GC_SAVE, Game.BT_RIGHT);
        }

        game.showFPS(g);
    }

    public void keyReleased(int keyCode)
    {
        // A confirm popup takes the release as a press and can be answered; a flash ignores it,
        // and the screen itself does nothing.
        if (game.popup.isActive)
        {
            game.popup.keyPressed(keyCode);
            return;
        }

        switch (keyCode)
        {
            case Canvas.LEFT:
                cursor--;
                if (cursor < 0)
                    cursor = DELETE;
                break;

            case Canvas.RIGHT:
                cursor++;
                if (cursor > DELETE)
                    cursor = 0;
                break;

            // Up from the top row, e.g. 5 - 9 = -4, lands on delete; from delete, 36 - 9 = 27 is
            // the first cell of the last letter row.
            case Canvas.UP:
                cursor -= COLUMNS;
                if (cursor < 0)
                    cursor = DELETE;
                break;

            case Canvas.DOWN:
                // Down from delete wraps to 0; from the last letter row, e.g. 30 + 9 = 39, it
                // clamps to the delete cell.
                if (cursor == DELETE)
                    cursor = 0;
                else if ((cursor += COLUMNS) > DELETE)
                    cursor = DELETE;
                break;

            case Canvas.FIRE:
                if (cursor == DELETE)
                {
                    if (name.length() > 0)
                        name = name.substring(0, name.length() - 1);
                }
                else if (name.length() < MAX_NAME)
                    name += LETTERS.charAt(cursor);
                break;
        }

        // '*' and '#' are matched against the raw code of the latest press rather than keyCode,
        // which is a game action.
        switch (game.render.getInput())
        {
            case '*':
                Hide();
                break;

            case '#':
                doSave();
                break;
        }
    }

    /** doSave : refuses a blank name or one that another slot holds, else starts the new game */
    private void doSave()
    {
        if (name.length() == 0)
        {
            flash(Text.txtBLANK_NAME, "");
            return;
        }

        for (int i = 0; i < Game.MAX_NUM_GAMES; i++)
        {
            // Names are compared exactly; the slot being written is skipped, so re-entering its
            // own old name is allowed.
            if (i != game.infoSlot && game.sinfo[i].name.equals(name))
            {
                flash(Text.txtNAME_ALREADY, Text.txtEXIST);
                return;
            }
        }

        // reset clears name too, so the name must be set after it and before SaveSettings writes
        // the slot.
        game.sinfo[game.infoSlot].reset();
        game.sinfo[game.infoSlot].name = name;
        game.SaveSettings();
        Hide();
        game.loader.Start(Game.GS_STORY);
    }

    /** flash : two lines of a message in the game popup */
    void flash(String line1, String line2)
    {
        game.popup.clearText();
        game.popup.addLineText("");
        game.popup.addLineText(line1);
        game.popup.addLineText(line2);
        game.popup.flash(20);
    }

    public void Load() {}

    public void Free() {}

    public void Process(int keystates) {}

    public void keyPressed(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
