/*
 * Tests play through the running game. A helper continues a named slot into a level, and the tests
 * then check the pause menu, the minute counter and the time-played text.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

class PlayTest
{
    /** play : a fresh slot at the given level, continued into play */
    private static Game play(int level)
    {
        Game game = slots("ANN");
        game.sinfo[0].currlevel = (short)level;
        load(game, 0);
        // Level 13 goes straight into play on load; any other level stops at the mission select,
        // where FIRE starts the mission under the cursor.
        state(game, level == 13 ? Game.GS_PLAY : Game.GS_MISSION);
        if (level != 13)
        {
            press(FIRE);
            state(game, Game.GS_PLAY);
        }
        return game;
    }

    @Test
    void pauseMenuResumesShowsStatusAndControlsAndQuits()
    {
        Game game = play(13);
        PauseScreen pause = game.playscreen.pausescreen;

        press(STAR);
        assertTrue(pause.isActive);
        press(FIRE);
        assertFalse(pause.isActive);

        // After the status page closes, the cursor stays on it, so one DOWN reaches the controls
        // entry.
        press(STAR, DOWN, FIRE);
        assertTrue(pause.showStatus);
        press(STAR);
        assertFalse(pause.showStatus);
        press(DOWN, FIRE);
        assertTrue(pause.showControls);
        press(FIRE);
        assertFalse(pause.showControls);

        // quit to mission select: No keeps the menu, Yes from level 13 goes to the title
        press(DOWN, FIRE, RIGHT, FIRE);
        assertTrue(pause.isActive);
        assertEquals(Game.GS_PLAY, game.gameState);
        // The cursor is still on the quit entry: FIRE asks again, and FIRE on the first answer
        // quits.
        press(FIRE, FIRE);
        state(game, Game.GS_TITLE);

        game = play(0);
        press(STAR, DOWN, DOWN, DOWN, FIRE, FIRE);
        state(game, Game.GS_MISSION);

        game = play(0);
        press(STAR, UP, UP, FIRE, FIRE);
        state(game, Game.GS_TITLE);

        Game ended = play(0);
        press(STAR, UP, FIRE, FIRE);
        until(() -> MIDletBridge.getCurrentMIDlet() != ended);
    }

    @Test
    void minutesCountOnlyWhilePlayingUnpaused()
    {
        Game game = slots("ANN", "BOB");
        // The minute task is run by hand; on the title it adds nothing.
        Game.MinTask minute = new Game.MinTask(game);
        minute.run();
        assertEquals(0, game.tempMinsPlayed);

        game.sinfo[1].currlevel = 13;
        load(game, 1);
        state(game, Game.GS_PLAY);
        minute.run();
        minute.run();
        press(STAR, DOWN, FIRE);
        // This third run falls in the pause and is not counted, which leaves 2 minutes.
        minute.run();
        assertEquals("0 Dni, 0 +asy, 2 min ", game.getTimePlayed());

        // the next save adds them to the slot played
        game.SaveSettings();
        assertEquals(2, game.sinfo[1].minsPlayed);
        assertEquals(0, game.sinfo[0].minsPlayed);
        assertEquals(0, game.tempMinsPlayed);
    }

    @Test
    void timePlayedShowsTheHoursOfTheDay()
    {
        Game game = fresh();
        // 1500 minutes is one day of 1440 plus 60, so the text shows 1 hour rather than 25 hours
        // in total.
        game.sinfo[0].minsPlayed = 1500;

        assertEquals("1 Dni, 1 +asy, 0 min ", game.getTimePlayed());
    }
}
