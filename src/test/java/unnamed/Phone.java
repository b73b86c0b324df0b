package unnamed;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Runs the real Game in MicroEmulator's headless mode and presses its keys as the phone does.
 * One emulator serves every test: a start after the first one restarts the MIDlet in it, so the
 * record store lasts across starts as on a phone.
 */
final class Phone
{
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, STAR = '*', POUND = '#';

    private Phone() {}

    /** start : starts the MIDlet and waits for its title menu */
    static Game start()
    {
        Object old = MIDletBridge.getCurrentMIDlet();
        if (MIDletBridge.getMicroEmulator() == null)
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "unnamed.Game"});
        else
            ((Common)MIDletBridge.getMicroEmulator()).initMIDlet(true);
        until(() -> MIDletBridge.getCurrentMIDlet() != old && MIDletBridge.getCurrentMIDlet() instanceof Game);
        Game game = (Game)MIDletBridge.getCurrentMIDlet();
        state(game, Game.GS_TITLE);
        return game;
    }

    /** fresh : a start with an empty record store */
    static Game fresh()
    {
        try
        {
            RecordStore.deleteRecordStore("aomd2007");
        }
        catch (Exception e)
        {
            // no store yet
        }
        return start();
    }

    /** slots : a fresh start whose slots hold the given names */
    static Game slots(String... names)
    {
        Game game = fresh();
        for (int i = 0; i < names.length; i++)
            game.sinfo[i].name = names[i];
        return game;
    }

    /** load : continues a slot through the title's Load game list */
    static void load(Game game, int slot)
    {
        press(RIGHT, FIRE);
        frames(10);
        for (int i = 0; i < slot; i++)
            press(DOWN);
        press(FIRE);
    }

    static void press(int key)
    {
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(key);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(key);
        frames(2);
    }

    static void press(int... keys)
    {
        for (int key : keys)
            press(key);
    }

    static void frames(int n)
    {
        Game game = (Game)MIDletBridge.getMIDletAccess().midlet;
        for (int i = 0; i < n; i++)
        {
            int frame = game.currframe;
            // an ended game paints no more frames
            until(() -> game.currframe != frame || MIDletBridge.getCurrentMIDlet() != game);
        }
    }

    /** state : waits for the game state, then for its screen to settle (wipes, slide-ins) */
    static void state(Game game, byte gameState)
    {
        until(() -> game.gameState == gameState);
        frames(25);
    }

    static void until(BooleanSupplier condition)
    {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > deadline)
                fail("timed out");
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                fail(e);
            }
        }
    }
}
