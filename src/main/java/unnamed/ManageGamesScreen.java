/*
 * Lists the save slots so the player can pick one to load or, in overwrite mode, one to clear for
 * a new game. keyReleased moves a wrapping cursor, and FIRE or '#' calls doNext, which either
 * records an exit code or opens a popup; a confirmed popup records EXIT_DELETE. Render acts on a
 * recorded exit at the start of the next frame instead of drawing. It starts the loader for the
 * chosen state or runs doDelete, which hands control to the title screen's keyboard screen. Show
 * must run first, since keyReleased ignores keys while isActive is false or a wipe is running.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class ManageGamesScreen extends MyScreen
{
    private Game game;
    public boolean isActive;
    public static final byte MODE_LOAD = 0;
    public static final byte MODE_OVERWRITE = 1;
    /**
     * Set by the caller. MODE_LOAD makes FIRE load the selected slot; any other value makes FIRE
     * ask to clear it.
     */
    public byte mode;
    /**
     * Index of the selected slot, kept in 0..MAX_NUM_GAMES-1 by keyReleased; doNext and doDelete
     * index sinfo with it.
     */
    private byte cursor;
    private short nameX, nameY;
    private byte spacing = 4;
    /**
     * Action waiting for the next Render, with 0 meaning none. After the constructor, only
     * doDelete sets it back to 0.
     */
    private byte exit;
    public static final byte EXIT_NEXT = 1;
    public static final byte EXIT_DELETE = 2;
    public static final byte EXIT_FINAL_TRAINING = 3;
    public static final byte EXIT_ENDING = 4;
    
    public ManageGamesScreen(Game midlet)
    {
        game = midlet;
        isActive = false;
        Load();
        
        // nameX is the left edge of the original-resolution area centred on reswc. nameY places
        // the first row below the options banner plus a fifth of the screen height. For example,
        // with reshc 160, original height 320, banner height 20 and height 320, nameY is 160 - 160
        // + 20 + 64 = 84.
        nameX = (short)(game.reswc - (game.render.getOriginalResWidth() / 2));
        nameY = (short)(game.reshc - (game.render.getOriginalResHeight() / 2) + game.sprOptions.getHeight() + (game.height / 5));
        // A negative result is clamped so the list never starts above the screen's top edge.
        if (nameY < 0)
            nameY = 0;
        
        mode = MODE_LOAD;
        cursor = 0;
        exit = 0;
    }

    public void Load()
    {
    }

    public void Free()
    {
    }

    public void Show()
    {
        isActive = true;
        game.popup.setMinWidth(game.resw - game.FONTW);
        game.wipe.reset();
        game.wipe.BlindsIn(Game.NUM_BLINDS);
        game.cmdY = (short)(game.y + game.render.getOriginalResHeight() - game.COMMANDH);
        game.resh = game.render.getOriginalResHeight();
    }

    public void Hide()
    {
        isActive = false;
    }

    public void Render(Graphics g)
    {
        game.render.ClearScreen(g, 0, 0, 0);
        
        // A pending exit replaces the whole frame: only the black clear is drawn before the loader
        // starts or doDelete runs.
        if (exit > 0)
        {
            switch (exit)
            {
                case EXIT_NEXT:
                    game.loader.Start(Game.GS_MISSION);
                    break;
                    
                case EXIT_DELETE:
                    doDelete();
                    break;
                    
                case EXIT_FINAL_TRAINING:
                    game.loader.Start(Game.GS_PLAY);
                    break;
                    
                case EXIT_ENDING:
                    game.loader.Start(Game.GS_ENDING);
                    break;
            }
            return;
        }

        // The popup style is set on every frame because other screens share game.popup.
        game.popup.drawBackground = true;
        game.popup.drawBorder = true;
        game.popup.center = true;
        
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth()>>1), game.hcenter - (game.imgBg.getHeight()>>1), Graphics.TOP | Graphics.LEFT);
        
        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);
        
        game.sprTextbar.setPosition(game.x, game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);
        
        // The banner frame tells the player which mode the list is in.
        if (mode == MODE_LOAD)
            game.sprOptions.setFrame(Game.SO_LOADGAME);
        else
            game.sprOptions.setFrame(Game.SO_DELETE);
        
        game.sprOptions.setPosition(game.wcenter - (game.sprOptions.getWidth() / 2), game.y + (game.sprTextbar.getHeight() / 2));
        game.sprOptions.paint(g);

        // While a popup is up, the slot list, cursor, demo notice, commands and wipe are not drawn
        // on top of it.
        if (game.popup.isActive)
            return;
        
        // one line per save slot
        for (int i=0; i<Game.MAX_NUM_GAMES; i++)
        {
            if (game.sinfo[i].name.length() > 0)
                game.temp = (i + 1) + "." + game.sinfo[i].name;
            else
                game.temp = (i + 1) + ".";

            // Rows are spaced by spacing times the font height. With a font 10 pixels high, slots
            // sit at nameY, nameY+40 and nameY+80.
            game.cfont.drawString(g, game.temp, nameX + 2, nameY + (i * game.cfont.getHeight() * spacing));
        }

        // The cursor box is skipped on every tenth frame, so it blinks. Its y uses the same row
        // formula as the list, starting 2 pixels higher.
        if (game.currframe % 10 != 0)
        {
            g.setColor(0xFF, 0x00, 0x00);
            g.drawRect(nameX, nameY + (cursor * game.cfont.getHeight() * spacing) - 2, game.imgBg.getWidth() - 1, game.cfont.getHeight() + 2);
        }
        
        if (game.isDemo == true)
        {
            int fx = game.wcenter - (game.smallfont.stringWidth(Text.txtNoSaveDemo) / 2);
            // Integer division happens first. With height 320, the notice sits at y + 16*17 = y +
            // 272.
            int fy = game.y + ((game.height / 20) * 17);
            
            g.fillRect(fx - 2, fy - 2, game.smallfont.stringWidth(Text.txtNoSaveDemo) + 2, game.smallfont.getHeight() + 2);
            game.smallfont.drawString(g, Text.txtNoSaveDemo, fx, fy);
        }
        
        game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
        game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);
        
        game.wipe.paint(g);
        // The wipe is reset once it finishes, so it is painted only during the blinds-in started
        // by Show.
        if (game.wipe.isComplete())
            game.wipe.reset();
        
        game.showFPS(g);
    }

    private void doNext()
    {
        // An empty name marks an unused slot, which can be neither loaded nor cleared.
        if (game.sinfo[cursor].name.length() > 0)
        {
            if (mode == MODE_LOAD)
            {
                game.infoSlot = cursor;
                
                // Level 49 or higher goes to the ending and level 13 goes to the play state. Any
                // other level goes to the mission screen. Each case sets infoSlot first, so the
                // next state reads the chosen slot.
                if (game.sinfo[game.infoSlot].currlevel >= 49)
                {
                    exit = EXIT_ENDING;
                    return;
                }
                else if (game.sinfo[game.infoSlot].currlevel == 13)
                {
                    exit = EXIT_FINAL_TRAINING;
                    return;
                }
                
                exit = EXIT_NEXT;
            }
            else
            {
                // Clearing is only proposed here. The slot changes only when keyReleased sees the
                // popup confirmed.
                game.popup.clearText();
                game.temp = "Udalitx?";
                game.popup.addLineText(game.temp);
                game.popup.addLineText(game.sinfo[cursor].name);
                game.popup.confirm(Text.txtYES, Text.txtNO);
            }
        }
        else
        {
            // An empty slot shows a short flashed message padded by blank lines, and exit stays 0.
            game.popup.clearText();
            game.temp = "Nelxz$";
            game.popup.addLineText("");
            game.popup.addLineText(game.temp);
            game.popup.addLineText("");
            game.popup.flash(20);
        }
    }

    private void doDelete()
    {
        // The slot gets a fresh SaveInfo and becomes the current slot. Control then passes to the
        // title screen's keyboard screen; the exit is spent, so the list can be shown again.
        exit = 0;
        // The old SaveInfo is dropped and a collection requested before the replacement is
        // allocated.
        game.sinfo[cursor] = null;
        System.gc();
        game.sinfo[cursor] = new SaveInfo();
        game.infoSlot = cursor;
        
        Hide();
        game.titlescreen.keyboardscreen.Show();
    }
    
    public void Process(int index)
    {
    }

    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
        // Keys are dropped until the wipe ends and while the screen is hidden.
        if (game.wipe.IsActive() || !isActive) return;
        
        if (game.popup.isActive)
        {
            // Every popup result other than 1 just returns, leaving the cursor and mode unchanged.
            int ret = game.popup.keyPressed(keyCode);
            
            // confirmed overwrite: clear the slot
            if (ret == 1)
            {
                exit = EXIT_DELETE;
                return;
            }
            
            return;
        }
        
        switch (keyCode)
        {
            case GameCanvas.UP:
            case GameCanvas.LEFT:
                // UP/LEFT move up and RIGHT/DOWN move down, wrapping within slots 0..2.
                cursor--;
                if (cursor < 0)
                    cursor = Game.MAX_NUM_GAMES - 1;
                break;

            case GameCanvas.RIGHT:
            case GameCanvas.DOWN:
                cursor++;
                if (cursor >= Game.MAX_NUM_GAMES)
                    cursor = 0;
                break;

            case GameCanvas.FIRE:
                doNext();
                break;
        }
        
        // Render input is checked after the key code: '*' leaves the screen and '#' selects like
        // FIRE.
        switch (game.render.getInput())
        {
            case '*':
                Hide();
                break;
                
            case '#':
                doNext();
                break;
        }
    }

    public void commandAction(Command c, Displayable d)
    {
    }
}
