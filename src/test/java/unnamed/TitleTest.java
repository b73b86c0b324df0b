/*
 * Tests the title menu through its keys. It covers the blood option and Exit, naming a new game,
 * refused names and slots, loading, overwriting a full store and the ending of a finished slot.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

class TitleTest
{
    @Test
    void titleMenuTogglesBloodAndSavesItAndExitEndsTheGame()
    {
        Game game = fresh();

        // Two RIGHTs from New game reach Options, and one FIRE turns blood off; the restarted
        // MIDlet then reads the setting back from the store.
        press(RIGHT, RIGHT, FIRE);
        assertFalse(game.showBlood);
        Game restarted = start();
        assertFalse(restarted.showBlood);

        // LEFT from New game wraps to Exit
        press(LEFT, FIRE);
        // Exit ends the MIDlet, so the emulator's current one changes.
        until(() -> MIDletBridge.getCurrentMIDlet() != restarted);
    }

    @Test
    void newGameSavesTheNameInAFreeSlotAndStartsTheStory()
    {
        Game game = slots("ANN");

        // Slot 0 holds a name, so New game takes slot 1.
        press(FIRE);
        assertTrue(game.titlescreen.keyboardscreen.isActive);
        // A, B, then the delete entry left of A takes the B away
        press(FIRE, RIGHT, FIRE, LEFT, LEFT, FIRE, POUND);
        state(game, Game.GS_STORY);
        assertEquals(1, game.infoSlot);
        assertEquals("A", game.sinfo[1].name);

        // The name was written by the time the story starts, so a new start reads it.
        assertEquals("A", start().sinfo[1].name);
    }

    @Test
    void blankAndTakenNamesAndEmptySlotsAreRefused()
    {
        Game game = slots("", "A");

        // each refusal ends by itself, then the entry answers keys again
        press(FIRE, POUND);
        // POUND on an empty name is refused with a popup.
        assertTrue(game.popup.isActive);
        until(() -> !game.popup.isActive);
        // FIRE enters "A", which slot 1 already holds, so it is refused too and slot 0 stays
        // unnamed.
        press(FIRE, POUND);
        assertTrue(game.popup.isActive);
        assertTrue(game.titlescreen.keyboardscreen.isActive);
        assertEquals("", game.sinfo[0].name);

        until(() -> !game.popup.isActive);
        press(STAR);
        assertFalse(game.titlescreen.keyboardscreen.isActive);
        // Slot 0 has no name, so loading it shows a message held in game.temp and stays on the
        // title.
        load(game, 0);
        assertEquals("Nelxz$", game.temp);
        assertTrue(game.popup.isActive);
        assertEquals(Game.GS_TITLE, game.gameState);
    }

    @Test
    void loadGameContinuesANamedSlotAndStarLeavesTheList()
    {
        Game game = slots("ANN", "BOB");
        game.sinfo[1].training[0] = game.sinfo[1].training[1] = game.sinfo[1].training[2] = true;

        // Untrained slot 0 opens the training select, fully trained slot 1 opens the mission
        // select, and level 13 goes straight to play.
        load(game, 0);
        state(game, Game.GS_MISSION);
        assertEquals(MissionScreen.MODE_TRAINING, game.missionscreen.mode);

        game = slots("ANN", "BOB");
        game.sinfo[1].training[0] = game.sinfo[1].training[1] = game.sinfo[1].training[2] = true;
        load(game, 1);
        state(game, Game.GS_MISSION);
        assertEquals(MissionScreen.MODE_MISSION, game.missionscreen.mode);

        game = slots("ANN");
        game.sinfo[0].currlevel = 13;
        load(game, 0);
        state(game, Game.GS_PLAY);

        game = start();
        press(RIGHT, FIRE);
        frames(10);
        // STAR closes the slot list; LEFT from Load game goes back to New game, and FIRE opens the
        // name entry.
        press(STAR, LEFT, FIRE);
        assertTrue(game.titlescreen.keyboardscreen.isActive);
    }

    @Test
    void aFullStoreOverwritesAConfirmedSlot()
    {
        Game game = slots("ANN", "BOB", "CID");

        press(FIRE);
        assertTrue(game.popup.isActive);
        // the full message, then the wipe
        frames(40);
        // FIRE picks slot 0 and asks to confirm; RIGHT and FIRE answer No, which keeps the name.
        press(FIRE, RIGHT, FIRE);
        assertEquals("ANN", game.sinfo[0].name);
        // Answering Yes clears slot 0 and opens the name entry for it.
        press(FIRE, FIRE);
        frames(2);
        assertEquals("", game.sinfo[0].name);
        assertTrue(game.titlescreen.keyboardscreen.isActive);

        // back on the title, the list opens again without clearing another slot
        press(STAR);
        load(game, 1);
        state(game, Game.GS_MISSION);
        assertEquals("BOB", game.sinfo[1].name);
    }

    @Test
    void aFinishedSlotShowsTheEndingAndAKeyGoesToTheTitle()
    {
        Game game = slots("ANN");
        // At level 49, loading the slot shows the ending instead of a mission.
        game.sinfo[0].currlevel = 49;

        load(game, 0);
        state(game, Game.GS_ENDING);
        press(FIRE);
        state(game, Game.GS_TITLE);
    }
}
