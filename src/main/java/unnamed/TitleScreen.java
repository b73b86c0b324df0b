/*
 * Draws the title menu and answers its keys, handing both to the slot list or the name entry while
 * either is active. Render and keyReleased check the slot list first, so it replaces the whole
 * title, while the name entry is checked only after the background and both textbars are painted.
 * The menu position lives in option. keyReleased moves it with wrap-around, and doSelect acts on
 * it by opening one of the two sub-screens, flipping and saving the blood setting, or closing the
 * game.
 */
package unnamed;

import com.dvidearts.jengine.MyScreen;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

/**
 * Title menu: New game, Load game, Options and Exit, changed with LEFT/RIGHT and picked with FIRE
 * or '#'. The slot list and the name entry open over it and take its frames and keys while active;
 * the name entry is drawn over the title's background.
 */
public class TitleScreen extends MyScreen
{
    private Game game;
    private ManageGamesScreen managegamesscreen;
    public KeyboardScreen keyboardscreen;
    /**
     * Index of the shown menu entry, kept from SO_NEWGAME to SO_EXIT by the wrap in keyReleased;
     * Render also uses it as the frame of sprOptions.
     */
    private byte option;

    public TitleScreen(Game midlet)
    {
        game = midlet;

        managegamesscreen = new ManageGamesScreen(game);
        keyboardscreen = new KeyboardScreen(game);
        option = Game.SO_NEWGAME;
    }

    public void Render(Graphics g)
    {
        // The slot list draws the full frame itself, so nothing of the title is painted under it.
        if (managegamesscreen.isActive)
        {
            managegamesscreen.Render(g);
            return;
        }

        game.render.ClearScreen(g, 0, 0, 0);
        g.drawImage(game.imgBg, game.wcenter - (game.imgBg.getWidth()>>1), game.hcenter - (game.imgBg.getHeight()>>1), Graphics.TOP | Graphics.LEFT);

        // One textbar sprite is painted twice: at the top of the play area and flush with its
        // bottom edge.
        game.sprTextbar.setPosition(game.x, game.y);
        game.sprTextbar.paint(g);
        game.sprTextbar.setPosition(game.x, game.y + game.resh - game.sprTextbar.getHeight());
        game.sprTextbar.paint(g);

        // the name entry shares the title's background
        if (keyboardscreen.isActive)
        {
            keyboardscreen.Render(g);
            return;
        }

        // the option between its two arrows, which sit on its ends, in the middle of the screen
        int oy = game.reshc - game.sprOptions.getHeight() / 2;
        game.sprOptions.setFrame(option);
        game.sprOptions.setPosition(game.wcenter - game.sprOptions.getWidth() / 2, oy);
        game.sprOptions.paint(g);

        // Frame 1 is drawn at the left end of the option and frame 2 at its right end.
        game.sprArrow.setFrame(1);
        game.sprArrow.setPosition(game.wcenter - game.sprOptions.getWidth() / 2, oy);
        game.sprArrow.paint(g);
        game.sprArrow.setFrame(2);
        game.sprArrow.setPosition(game.wcenter + game.sprOptions.getWidth() / 2 - game.sprArrow.getWidth(), oy);
        game.sprArrow.paint(g);

        // Only the Options entry shows the current blood setting, one font height below the
        // option.
        if (option == Game.SO_OPTIONS)
        {
            game.temp = Text.txtBLOOD + ": " + (game.showBlood ? Text.txtON : Text.txtOFF);
            game.cfont.drawStringCentered(g, game.temp, oy + game.sprOptions.getHeight() + game.cfont.getHeight(), game.wcenter);
        }

        // help, above the bottom textbar
        int hy = game.cmdY - game.smallfont.getHeight() * 4;
        game.smallfont.drawStringCentered(g, game.strOptionsHelp, hy, game.wcenter);
        game.smallfont.drawStringCentered(g, Text.txtDISPLAYHELP, hy + game.smallfont.getHeight() * 2, game.wcenter);

        // The accept command is hidden while a popup covers the menu.
        if (!game.popup.isActive)
            game.drawCommand(g, Game.GC_ACCEPT, Game.BT_RIGHT);

        game.showFPS(g);
    }

    public void keyReleased(int keyCode)
    {
        // Keys go to the slot list, then the name entry, then an open popup, and each of these
        // ends the handling; the popup gets the released key through its keyPressed.
        if (managegamesscreen.isActive)
        {
            managegamesscreen.keyReleased(keyCode);
            return;
        }
        if (keyboardscreen.isActive)
        {
            keyboardscreen.keyReleased(keyCode);
            return;
        }
        if (game.popup.isActive)
        {
            game.popup.keyPressed(keyCode);
            return;
        }

        switch (keyCode)
        {
            // LEFT from New game wraps to Exit, and RIGHT from Exit wraps back to New game.
            case Canvas.LEFT:
                option--;
                if (option < Game.SO_NEWGAME)
                    option = Game.SO_EXIT;
                break;

            case Canvas.RIGHT:
                option++;
                if (option > Game.SO_EXIT)
                    option = Game.SO_NEWGAME;
                break;

            // Returning here skips the '#' check below for FIRE.
            case Canvas.FIRE:
                doSelect();
                return;
        }

        // Any other key reaches this check, so '#' selects the shown entry as FIRE does.
        if (game.render.getInput() == '#')
            doSelect();
    }

    private void doSelect()
    {
        switch (option)
        {
            // With only slot 0 named, for example, slot 1 becomes infoSlot and the name entry
            // opens for it.
            case Game.SO_NEWGAME:
                // the first slot without a name takes the new game
                for (byte i = 0; i < Game.MAX_NUM_GAMES; i++)
                {
                    if (game.sinfo[i].name.length() == 0)
                    {
                        game.infoSlot = i;
                        keyboardscreen.Show();
                        return;
                    }
                }

                // No slot is free: the full message is flashed and the slot list opens in
                // overwrite mode.
                keyboardscreen.flash(Text.txtGAME_FULL, "");
                managegamesscreen.mode = ManageGamesScreen.MODE_OVERWRITE;
                managegamesscreen.Show();
                break;

            case Game.SO_LOADGAME:
                managegamesscreen.mode = ManageGamesScreen.MODE_LOAD;
                managegamesscreen.Show();
                break;

            case Game.SO_OPTIONS:
                // Saving right after the flip makes the new setting survive a restart.
                game.showBlood = !game.showBlood;
                game.SaveSettings();
                break;

            case Game.SO_EXIT:
                game.close();
                break;
        }
    }

    public void Load() {}

    public void Free()
    {
        managegamesscreen.Free();
    }

    public void Process(int keystates) {}

    /**
     * Presses do nothing; every key of this screen acts on release.
     */
    public void keyPressed(int keyCode) {}

    public void commandAction(Command c, Displayable d) {}
}
