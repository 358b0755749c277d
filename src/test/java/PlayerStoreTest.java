/*
 * Calls the static RMS_savePlayer straight after start-up and checks its result code: 0 when the
 * player is stored, 1 when the same name and avatar are already there, 2 when the store already
 * holds ten records. The record count is read back through the RecordStore API.
 */
import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** The player store refuses the same name with the same avatar, and a store that already holds ten records. */
public class PlayerStoreTest {

	@Test
	public void duplicatesAndAFullStoreAreRefused() throws Exception {
		Game.start();
		Game.waitForMenu(MainManager.MENU_LANGUAGE);

		assertEquals(0, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Ana", 2)));
		assertEquals("the same player", 1, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Ana", 2)));
		// The same name with another avatar, or another name with the same avatar, counts as a new
		// player, so duplicates are judged on both together.
		assertEquals("another avatar", 0, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Ana", 3)));
		assertEquals("another name", 0, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Eva", 2)));
		assertEquals(0, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Pe\u00f1a", 2)));
		// A name with ñ is found again when saved a second time, so the comparison also works for
		// letters outside plain ASCII.
		assertEquals("the same name with a letter from the keypad", 1, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Pe\u00f1a", 2)));
		// Ana with avatars 2 and 3, Eva and Peña make four records, and six more bring the count
		// to 10.
		for (int i = 4; i < 10; i++) {
			assertEquals(0, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "P" + i, 1)));
		}
		assertEquals(10, RecordStore.openRecordStore("SEQMS_Players", false).getNumRecords());
		assertEquals("at ten records", 2, PlayerCreator.RMS_savePlayer(new PlayerCompetitor(0, "Max", 1)));
		// A refused save writes nothing, so the count stays at ten.
		assertEquals(10, RecordStore.openRecordStore("SEQMS_Players", false).getNumRecords());
	}
}
