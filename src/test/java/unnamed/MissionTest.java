package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import org.junit.jupiter.api.Test;
import org.microemu.MIDletBridge;

class MissionTest
{
    /** trained : a fresh start whose first slot has passed the three trainings */
    private static Game trained(Hostage... hostages)
    {
        Game game = slots("ANN");
        SaveInfo slot = game.sinfo[0];
        slot.training[0] = slot.training[1] = slot.training[2] = true;
        for (Hostage h : hostages)
            slot.vecHostage.addElement(h);
        return game;
    }

    /** chamber : the torture chamber of a trained slot, through the mission select's bar 0 */
    private static Game chamber(Hostage... hostages)
    {
        Game game = trained(hostages);
        load(game, 0);
        state(game, Game.GS_MISSION);
        press(FIRE);
        state(game, Game.GS_TORTURE);
        return game;
    }

    /** missions : the mission select of a trained slot whose first mission is finished */
    private static Game missions()
    {
        Game game = trained();
        game.sinfo[0].missionComplete[0] = true;
        load(game, 0);
        state(game, Game.GS_MISSION);
        return game;
    }

    /** question : holds FIRE until the hostage breaks or dies; its message outlasts the release */
    private static void question(Hostage hostage)
    {
        Game game = (Game)MIDletBridge.getCurrentMIDlet();
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(FIRE);
        until(() -> hostage.state != 0);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(FIRE);
        frames(2);
        assertTrue(game.popup.isActive);
        until(() -> !game.popup.isActive);
    }

    private static Hostage hostage(int id, int will)
    {
        Hostage h = new Hostage((byte)id);
        h.will = h.maxWill = (short)will;
        return h;
    }

    @Test
    void theStoryIsSkippedToTheTrainingSelect()
    {
        Game game = fresh();

        press(FIRE, FIRE, POUND);
        state(game, Game.GS_STORY);
        press(POUND);
        state(game, Game.GS_MISSION);
        assertEquals(MissionScreen.MODE_TRAINING, game.missionscreen.mode);
    }

    @Test
    void trainingSelectStartsAnUnpassedTrainingOnly()
    {
        Game game = slots("ANN");
        game.sinfo[0].training[0] = true;
        load(game, 0);
        state(game, Game.GS_MISSION);

        press(LEFT, FIRE);
        frames(20);
        assertEquals(Game.GS_MISSION, game.gameState);
        press(RIGHT, FIRE);
        state(game, Game.GS_PLAY);
        assertEquals(1, game.currmission);
    }

    @Test
    void missionSelectAnswersTheUnlockedBarsOnly()
    {
        Game game = missions();
        assertEquals(MissionScreen.MODE_MISSION, game.missionscreen.mode);

        // up from bar 0 wraps to the first unfinished mission, not to a locked bar
        press(UP, FIRE);
        state(game, Game.GS_PLAY);
        assertEquals(4, game.currmission);

        game = missions();
        // the finished mission is refused; down past the last open bar wraps to bar 0
        press(DOWN, FIRE);
        frames(20);
        assertEquals(Game.GS_MISSION, game.gameState);
        press(DOWN, DOWN, FIRE);
        state(game, Game.GS_TORTURE);

        press(STAR);
        state(game, Game.GS_MISSION);
        press(STAR);
        state(game, Game.GS_TITLE);

        // with every mission finished, every bar is open
        game = trained();
        java.util.Arrays.fill(game.sinfo[0].missionComplete, true);
        load(game, 0);
        state(game, Game.GS_MISSION);
        assertEquals(7, game.missionscreen.nextMission);
    }

    @Test
    void questioningBreaksOrKillsAHostageAndSaves()
    {
        Hostage weak = hostage(3, 10), strong = hostage(4, 400);
        Game game = chamber(weak, strong);

        question(weak);
        assertEquals(1, weak.state);
        assertEquals(1, game.sinfo[0].hostagesBroken);
        press(RIGHT);
        question(strong);
        assertEquals(2, strong.state);
        assertEquals(1, game.sinfo[0].hostagesKilled);

        // the dead one is removed, then '*' saves and goes back
        press(FIRE, FIRE);
        assertEquals(1, game.sinfo[0].vecHostage.size());
        press(STAR);
        state(game, Game.GS_MISSION);

        SaveInfo saved = start().sinfo[0];
        assertEquals(1, saved.hostagesBroken);
        assertEquals(1, saved.hostagesKilled);
        assertEquals(1, saved.vecHostage.size());
        assertEquals(1, ((Hostage)saved.vecHostage.elementAt(0)).state);
    }

    @Test
    void tortureRulesBreakFirstKeepBonusLimitsAndIndexInRange()
    {
        Hostage last = hostage(2, 50), dead = hostage(5, 50);
        dead.state = 2;
        Game game = chamber(last, dead);
        SaveInfo slot = game.sinfo[0];
        slot.maxHealth = Game.LIMIT_HEALTH;
        slot.stealthMaxTime = Game.LIMIT_STEALTH;
        slot.destructionMaxTime = Game.LIMIT_DESTRUCTIONTIME;
        slot.taserDamage = Game.LIMIT_TASERDAMAGE;
        slot.shotgunDamage = Game.LIMIT_SHOTGUNDAMAGE;

        // will and health run out in the same frame: the hostage breaks
        last.health = 3;
        last.will = 1;
        question(last);
        assertEquals(1, last.state);
        assertEquals(Game.LIMIT_HEALTH, slot.maxHealth);
        assertEquals(Game.LIMIT_STEALTH, slot.stealthMaxTime);
        assertEquals(Game.LIMIT_DESTRUCTIONTIME, slot.destructionMaxTime);
        assertEquals(Game.LIMIT_TASERDAMAGE, slot.taserDamage);
        assertEquals(Game.LIMIT_SHOTGUNDAMAGE, slot.shotgunDamage);

        // removing the last of the list steps back to one that is there, then the list empties
        press(RIGHT, FIRE, FIRE);
        assertEquals(1, slot.vecHostage.size());
        press(FIRE, FIRE);
        assertEquals(0, slot.vecHostage.size());
        // no hostages: a tap of FIRE shows the message for its frames
        press(FIRE);
        assertTrue(game.popup.isActive);
    }

    @Test
    void theDemoEndsAtTheMissionsAndAtEndGame()
    {
        Game game = trained();
        game.isDemo = true;
        load(game, 0);
        state(game, Game.GS_MISSION);
        press(DOWN, FIRE);
        state(game, Game.GS_DEMO);
        press(FIRE);
        until(() -> MIDletBridge.getCurrentMIDlet() != game);

        Game demo = slots("ANN");
        demo.isDemo = true;
        demo.sinfo[0].currlevel = 13;
        load(demo, 0);
        state(demo, Game.GS_PLAY);
        press(STAR, UP, FIRE, FIRE);
        state(demo, Game.GS_DEMO);
    }
}
