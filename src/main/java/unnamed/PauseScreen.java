/*
 * Pause menu shown over a running game, with six entries: resume, a statistics view, a controls
 * view and three quits, each quit guarded by a yes/no popup. keyReleased moves a wrapping cursor
 * and doNext acts on it. STATUS and CONTROLS toggle flags that make Render draw drawStatus or
 * drawControls instead of the menu. A confirmed quit stores an exit code, which Render handles at
 * the start of the next frame by starting the loader and reloading settings without drawing
 * anything. Load must have loaded imgControls before the controls view is drawn.
 */
package unnamed;

import com.dvidearts.jengine.CustomFont;
import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class PauseScreen extends MyScreen
{
    Image imgControls;
    private Game game;
    static final byte PS_Y_SPACING = 2;
    
    /**
     * Menu entries in screen order. The cursor holds one of these values, and PO_TOTAL is the
     * entry count used for wrapping.
     */
    static final byte PO_RESUME = 0;
    static final byte PO_STATUS = 1;
    static final byte PO_CONTROLS = 2;
    static final byte PO_MISSION = 3;
    static final byte PO_TITLE = 4;
    static final byte PO_END = 5;
    static final byte PO_TOTAL = 6;
    
    public boolean isActive;
    /**
     * When set, Render draws the statistics page instead of the menu; doNext toggles it while the
     * cursor is on PO_STATUS.
     */
    public boolean showStatus;
    /**
     * When set, Render draws the controls page instead of the menu; doNext toggles it while the
     * cursor is on PO_CONTROLS.
     */
    public boolean showControls;
    public short cursor;
    /**
     * Base y of the menu. Every entry is drawn at an odd multiple of the font height below it.
     */
    private int nameY;
    /**
     * Quit action waiting for the next Render, with 0 meaning none.
     */
    private byte exit;
    public static final byte EXIT_TITLE = 1;
    public static final byte EXIT_MISSION = 2;
    public static final byte EXIT_DEMO = 3;
    
    public PauseScreen(Game game)
    {
        this.game = game;
        isActive = false;
        cursor = 0;

        // Builds 0 and 1 start the menu five font heights below the top, and build 2 starts it
        // three heights below. Any other build type leaves nameY at its default of 0.
        switch (game.buildType)
        {
            case 0:
            case 1:
                nameY = game.y + (game.cfont.getHeight() * 5);
                break;
                
            case 2:
                nameY = game.y + (game.cfont.getHeight() * 3);
                break;
        }
        
        Load();
        exit = 0;
    }

    public void Load()
    {
        try
        {
            // A failed load is ignored, so imgControls keeps its previous value, which is null on
            // first use.
            imgControls = Image.createImage(Game.DATA_PATH + "controls.png");
        }
        catch (Exception e) {}
    }

    /**
     * Dropping the image also deactivates the screen, so Show and Load must both run again before
     * it is usable.
     */
    public void Free()
    {
        imgControls = null;
        isActive = false;
    }

    public void Show()
    {
        game.popup.setMinWidth(game.resw - game.FONTW);
        // Each pause opens on the resume entry with both sub-views closed.
        cursor = 0;
        isActive = true;
        showStatus = false;
        showControls = false;
        
        game.cmdY = (short)(game.y + game.render.getOriginalResHeight() - game.COMMANDH);
    }

    public void Hide()
    {
        isActive = false;
        showStatus = false;
        showControls = false;
    }

    public void Render(Graphics g)
    {
        // An exit overrides all drawing. Settings are reloaded after any exit value, once the
        // loader has been started.
        if (exit > 0)
        {
            switch (exit)
            {
                case EXIT_TITLE:
                    game.loader.Start(Game.GS_TITLE);
                    break;
                    
                case EXIT_MISSION:
                    // A slot at level 13 returns to the title screen rather than the mission
                    // screen.
                    if (game.sinfo[game.infoSlot].currlevel == 13)
                        game.loader.Start(Game.GS_TITLE);
                    else
                        game.loader.Start(Game.GS_MISSION);
                    break;
                    
                case EXIT_DEMO:
                    game.loader.Start(Game.GS_DEMO);
                    break;
            }
            
            game.LoadSettings();

            return;
        }

        game.popup.drawBackground = true;
        game.popup.drawBorder = true;
        game.popup.center = true;
        
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth()>>1), game.hcenter - (game.imgBg.getHeight()>>1), Graphics.TOP | Graphics.LEFT);
        
        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);
        
        game.sprTextbar.setPosition(game.x, game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);

        // A sub-view replaces the banner and menu, and it draws its own back command.
        if (showStatus)
        {
            drawStatus(g);
            return;
        }
        else if (showControls)
        {
            drawControls(g);
            return;
        }
        
        game.sprOptions.setFrame(Game.SO_PAUSED);
        game.sprOptions.setPosition(game.wcenter - (game.sprOptions.getWidth() / 2), game.y + (game.sprTextbar.getHeight() / 2));
        game.sprOptions.paint(g);
        
        // The rows use odd multiples 1 to 11 of the font height, which leaves an empty line
        // between entries.
        game.cfont.drawStringCentered(g, Text.txtRESUME, nameY + (game.cfont.getHeight() * 1), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtSTATUS, nameY + (game.cfont.getHeight() * 3), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtCONTROLS, nameY + (game.cfont.getHeight() * 5), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtQUITTOMISSION, nameY + (game.cfont.getHeight() * 7), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtQUITTOTITLE, nameY + (game.cfont.getHeight() * 9), game.wcenter);
        game.cfont.drawStringCentered(g, Text.txtENDGAME, nameY + (game.cfont.getHeight() * 11), game.wcenter);

        // blink the selected entry in the highlight font
        if (!game.popup.isActive && game.currframe % 10 != 0)
        {
            // The selected entry is drawn again over itself in cfont2, with its row offset taken
            // from cfont2's height. Nothing is highlighted on every tenth frame or while a popup
            // is open.
            switch (cursor)
            {
                case PauseScreen.PO_RESUME:
                    game.cfont2.drawStringCentered(g, Text.txtRESUME, nameY + (game.cfont2.getHeight() * 1), game.wcenter);
                    break;
                    
                case PauseScreen.PO_STATUS:
                    game.cfont2.drawStringCentered(g, Text.txtSTATUS, nameY + (game.cfont2.getHeight() * 3), game.wcenter);
                    break;
                    
                case PauseScreen.PO_CONTROLS:
                    game.cfont2.drawStringCentered(g, Text.txtCONTROLS, nameY + (game.cfont2.getHeight() * 5), game.wcenter);
                    break;
                    
                case PauseScreen.PO_MISSION:
                    game.cfont2.drawStringCentered(g, Text.txtQUITTOMISSION, nameY + (game.cfont2.getHeight() * 7), game.wcenter);
                    break;
                    
                case PauseScreen.PO_TITLE:
                    game.cfont2.drawStringCentered(g, Text.txtQUITTOTITLE, nameY + (game.cfont2.getHeight() * 9), game.wcenter);
                    break;
                    
                case PauseScreen.PO_END:
                    game.cfont2.drawStringCentered(g, Text.txtENDGAME, nameY + (game.cfont2.getHeight() * 11), game.wcenter);
                    break;
            }
        }

        game.showFPS(g);
    }

    public void drawControls(Graphics g)
    {
        // row grows by space before each item. The image starts 3 pixels below the top bar, the
        // first text line sits 6 pixels plus one font height below the image, and the second sits
        // 9 pixels plus two font heights below it.
        int row=0;
        CustomFont cfont = game.cfont;
        int j = game.y + game.sprTextbar.getHeight();
        int space = 3;
        
        row += space;
        g.drawImage(imgControls, game.wcenter - (imgControls.getWidth()>>1), j + row, Graphics.TOP | Graphics.LEFT);
        
        row += space;
        cfont.drawStringCentered(g, "Smena igroka:    1", j + imgControls.getHeight() + row + (cfont.getHeight() * 1), game.wcenter);
        row += space;
        cfont.drawStringCentered(g, "Sila:          0", j + imgControls.getHeight() + row + (cfont.getHeight() * 2), game.wcenter);
        
        if (!game.popup.isActive)
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
        
        game.showFPS(g);
    }
    
    public void drawStatus(Graphics g)
    {
        int x = game.x + game.smallfont.getWidth();
        // The character sprite is aligned so its bottom touches the top of the lower text bar.
        int y = game.y + game.render.getOriginalResHeight() - game.sprTextbar.getHeight() - game.sprCharacters.getHeight();
        int s = 3;
        int t= 0;
        
        if (game.buildType != 2)
        {
            // Builds other than 2 show a character portrait at the right edge; build 2 draws text
            // only.
            game.sprCharacters.setPosition(game.x + game.resw - game.sprCharacters.getWidth(), y);
            game.sprCharacters.setFrame(Game.CHARACTER_GENERAL);
            game.sprCharacters.paint(g);
        }
        
        // each line advances by the font height plus s pixels
        game.smallfont.drawString(g, "S+et:             " + game.sinfo[game.infoSlot].score, x, game.y + game.sprTextbar.getHeight() + game.smallfont.getHeight());
        // t grows by s plus the font height before each line. With an 8-pixel font, the lines sit
        // 8, 19, 30 and so on pixels below the top bar.
        game.smallfont.drawString(g, "Zdorovxe:        " + game.sinfo[game.infoSlot].maxHealth + " (" + Game.LIMIT_HEALTH + " Maks)", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Vrem$:  " + game.sinfo[game.infoSlot].destructionMaxTime + " (" + Game.LIMIT_DESTRUCTIONTIME + " Maks)", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Sila oruji$:     " + game.sinfo[game.infoSlot].shotgunDamage + " (" + Game.LIMIT_SHOTGUNDAMAGE + " Maks)", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Tehn. Povrejdeni$: " + game.sinfo[game.infoSlot].taserDamage + " (" + Game.LIMIT_TASERDAMAGE + " Maks)", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Perezar$dka skrytnosti:    " + game.sinfo[game.infoSlot].stealthMaxTime + " (" + Game.LIMIT_STEALTH + " Minim.)", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        // The stored total is shown together with game.tempNumDeaths; the hostage count below is
        // combined with game.newHostages in the same way.
        game.smallfont.drawString(g, "Smerti:            " + (game.sinfo[game.infoSlot].numDeaths + game.tempNumDeaths), x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Zalojnikov vz$to:  " + (game.sinfo[game.infoSlot].totalHostages + game.newHostages), x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Polu+eno informacii:   " + game.sinfo[game.infoSlot].hostagesBroken, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Zalojnikov ubito:   " + game.sinfo[game.infoSlot].hostagesKilled, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Uni+tojeno obxektov: " + game.sinfo[game.infoSlot].numObjectsDestroyed, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Ohrannikov ubito:     " + game.sinfo[game.infoSlot].numGuardsKilled, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Ubito skrytnostxq:     " + game.sinfo[game.infoSlot].stealthKills, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Ubito vzryvami:   " + game.sinfo[game.infoSlot].explosionKills, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        game.smallfont.drawString(g, "Ubito wokerom:       " + game.sinfo[game.infoSlot].taserKills, x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        
        // Build 2 puts the play-time label and value on two lines; other builds use one line.
        if (game.buildType == 2)
        {
            game.smallfont.drawString(g, "Vrem$:", x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
            game.smallfont.drawString(g, "  " + game.getTimePlayed(), x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        }
        else
        {
            game.smallfont.drawString(g, " Vrem$ igry:       " + game.getTimePlayed(), x, game.y + game.sprTextbar.getHeight() + (t += s + game.smallfont.getHeight()) + game.smallfont.getHeight());
        }
        
        // The back command is hidden while a popup is open.
        if (!game.popup.isActive)
            game.drawCommand(g, Game.GC_BACK, Game.BT_LEFT);
        
        game.showFPS(g);
    }
    
    public void keyPressed(int keyCode)
    {
    }

    public void keyReleased(int keyCode)
    {
        // This is checked before isActive. In a sub-view only '*' or FIRE respond. Both call
        // doNext, where the cursor still on STATUS or CONTROLS toggles the flag off and returns to
        // the menu.
        if (showStatus || showControls)
        {
            // In a sub-view, '*' and FIRE both close it, because the cursor is still on the entry
            // that opened it.
            switch (game.render.getInput())
            {
                case '*':
                    doNext();
                    break;
            }
            
            switch (keyCode)
            {
                case GameCanvas.FIRE:
                    doNext();
                    break;
            }
            
            return;
        }
        
        // The isActive check comes after the sub-view branch, so Hide clears the flags that would
        // let keys reach a hidden menu.
        if (!isActive) return;
        
        if (game.popup.isActive)
        {
            // A result of 1 confirms the quit for the current cursor. Any other result, or a
            // cursor on RESUME, STATUS or CONTROLS, closes nothing and stores no exit.
            int ret = game.popup.keyPressed(keyCode);

            if (ret == 1)
            {
                switch (cursor)
                {
                    case PO_MISSION:
                        exit = EXIT_MISSION;
                        break;

                    case PO_TITLE:
                        exit = EXIT_TITLE;
                        break;

                    // Ending the game goes to the demo state in demo builds and otherwise calls
                    // game.close() at once, without waiting for Render.
                    case PO_END:
                        if (game.isDemo == true)
                            exit = EXIT_DEMO;
                        else
                            game.close();
                        break;
                }
            }
            
            return;
        }
        
        // UP moves up and DOWN moves down, wrapping across all PO_TOTAL entries. FIRE
        // selects.
        switch (keyCode)
        {
            case GameCanvas.UP:
                cursor--;
                if (cursor < 0)
                    cursor = PO_TOTAL - 1;
                break;

            case GameCanvas.DOWN:
                cursor++;
                if (cursor >= PO_TOTAL)
                    cursor = 0;
                break;

            case GameCanvas.FIRE:
                doNext();
                break;
        }
    }

    void doNext()
    {
        switch (cursor)
        {
            // Hide clears isActive along with both sub-view flags.
            case PO_RESUME:
                Hide();
                break;
                
            case PO_STATUS:
                if (showStatus)
                    showStatus = false;
                else
                    showStatus = true;
                break;
                
            case PO_CONTROLS:
                if (showControls)
                    showControls = false;
                else
                    showControls = true;
                break;
            
            // The three quit entries only open a confirmation. The exit itself is chosen in
            // keyReleased once the popup returns 1, based on where the cursor still points.
            case PO_MISSION:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtQUITTOMISSION);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
                
            case PO_TITLE:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtQUIT);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
                
            case PO_END:
                game.popup.clearText();
                game.popup.addLineText(" ");
                game.popup.addLineText(Text.txtENDGAMEQUESTION);
                game.popup.confirm(Text.txtYES, Text.txtNO);
                break;
        }
    }
    
    public void commandAction(Command c, Displayable d)
    {
    }

    public void Process(int keystates)
    {
        switch (game.render.getInput())
        {
        }
    }
}
