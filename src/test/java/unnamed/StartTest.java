/*
 * Tests startup and saved data through the running game, and drives the engine's Popup and Wipe
 * directly on an offscreen Graphics. Each save test writes with SaveSettings and reads back
 * through start. start restarts the MIDlet in the same emulator, so the record store persists.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.Phone.*;

import com.dvidearts.jengine.Popup;
import com.dvidearts.jengine.Wipe;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.Test;

class StartTest
{
    @Test
    void startLoadsTheObjectsAndShowsTheTitleMenu()
    {
        Game game = fresh();

        assertTrue(game.render.currScreen instanceof TitleScreen);
        assertNotNull(game.cfont);
        assertNotNull(game.sprOptions);
        assertNotNull(game.popup);
        // the headless phone is 176x220: the small layout from its folder
        assertEquals(2, game.buildType);
        assertEquals(176, game.resw);
        assertEquals("176x220/", game.dpath);
    }

    @Test
    void savedSlotsAreReadBackByTheNextStart()
    {
        // Slot 1 gets values at the edges of what is stored: longs beyond the int range, more than
        // a day of minutes, a flag deep in the mission array and one hostage.
        Game game = fresh();
        SaveInfo slot = game.sinfo[1];
        slot.name = "BOB";
        slot.training[2] = true;
        slot.missionComplete[6] = true;
        Hostage hostage = new Hostage((byte)5);
        hostage.state = 1;
        hostage.info = 3;
        hostage.maxWill = 77;
        slot.vecHostage.addElement(hostage);
        slot.score = 1234567890123L;
        slot.taserDamage = 55;
        slot.currlevel = 21;
        slot.numObjectsDestroyed = 99999999999L;
        slot.minsPlayed = 1500;
        game.showBlood = false;
        game.SaveSettings();

        game = start();
        slot = game.sinfo[1];
        assertEquals("BOB", slot.name);
        assertEquals("", game.sinfo[0].name);
        assertTrue(slot.training[2]);
        assertFalse(slot.training[0]);
        assertTrue(slot.missionComplete[6]);
        assertEquals(1, slot.vecHostage.size());
        Hostage read = (Hostage)slot.vecHostage.elementAt(0);
        assertEquals(5, read.id);
        assertEquals(1, read.state);
        assertEquals(3, read.info);
        // The hostage was saved with maxWill 77 and no will set, and it is expected back with will
        // 77.
        assertEquals(77, read.will);
        assertEquals(1234567890123L, slot.score);
        assertEquals(55, slot.taserDamage);
        assertEquals(21, slot.currlevel);
        assertEquals(99999999999L, slot.numObjectsDestroyed);
        assertEquals(1500, slot.minsPlayed);
        assertFalse(game.showBlood);
    }

    @Test
    void aDamagedRecordIsDeletedAndTheSlotsAreEmpty() throws Exception
    {
        slots("ANN", "BOB").SaveSettings();
        // cut off inside the second slot
        RecordStore rs = RecordStore.openRecordStore("aomd2007", false);
        // setRecord with offset 0 and length 100 keeps only the first 100 bytes of the saved
        // record.
        rs.setRecord(1, rs.getRecord(1), 0, 100);
        rs.closeRecordStore();

        // The next start cannot read the cut record; it is expected to delete the whole store and
        // leave every slot unnamed.
        Game game = start();

        for (int i = 0; i < Game.MAX_NUM_GAMES; i++)
            assertEquals("", game.sinfo[i].name);
        // listRecordStores returns null when the MIDlet has no stores, hence the empty array.
        assertFalse(java.util.Arrays.asList(RecordStore.listRecordStores() == null ? new String[0]
                                            : RecordStore.listRecordStores()).contains("aomd2007"));
    }

    @Test
    void popupConfirmAnswersYesOrNoAndAFlashRunsItsFrames()
    {
        Game game = fresh();
        // The popup is built apart from the game and borrows only its font, so its answers can be
        // read straight from keyPressed.
        Popup popup = new Popup(100, 100);
        popup.setFont(game.cfont);
        Graphics g = Image.createImage(100, 100).getGraphics();

        popup.confirm("Da", "Net");
        // 0 means no answer yet. RIGHT then LEFT moves back to the first choice, so FIRE answers
        // 1; after a lone RIGHT it answers 2.
        assertEquals(0, popup.keyPressed(Canvas.RIGHT));
        assertEquals(0, popup.keyPressed(Canvas.LEFT));
        assertEquals(1, popup.keyPressed(Canvas.FIRE));
        assertFalse(popup.isActive);

        popup.confirm("Da", "Net");
        popup.keyPressed(Canvas.RIGHT);
        assertEquals(2, popup.keyPressed(Canvas.FIRE));
        // Once answered, the popup is closed and a further FIRE answers 0.
        assertEquals(0, popup.keyPressed(Canvas.FIRE));

        // a key leaves a flash open; it closes after its frames
        popup.flash(1);
        assertEquals(0, popup.keyPressed(Canvas.FIRE));
        assertTrue(popup.isActive);
        // Each draw counts one frame, so a flash of 1 survives its first draw and closes on the
        // second.
        popup.draw(g, 0, 0, 100, 100);
        assertTrue(popup.isActive);
        popup.draw(g, 0, 0, 100, 100);
        assertFalse(popup.isActive);
    }

    @Test
    void aWipeRunsItsFramesThenStaysCompleteUntilReset()
    {
        // Started only so the MIDP graphics classes have an emulator behind them.
        fresh();
        Graphics g = Image.createImage(10, 10).getGraphics();
        Wipe wipe = new Wipe(3, 0, 0, 10, 10);

        // BlindsOut(2) stays active through two paints and the third ends it; completion then
        // holds through more paints until reset.
        wipe.BlindsOut(2);
        wipe.paint(g);
        wipe.paint(g);
        assertTrue(wipe.IsActive());
        assertFalse(wipe.isComplete());
        wipe.paint(g);
        assertFalse(wipe.IsActive());
        assertTrue(wipe.isComplete());
        wipe.paint(g);
        assertTrue(wipe.isComplete());
        wipe.reset();
        assertFalse(wipe.isComplete());
    }
}
