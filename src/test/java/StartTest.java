import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Start, language, sound, splash and main menu. */
public class StartTest {

	@Test
	public void startsWithLogoThenLanguageSoundSplashAndMainMenu() throws Exception {
		Game.start();
		// The logo is the first state after start.
		Game.waitForState(MainManager.GAME_STATE_RENROLIA);
		assertNotNull("logo loaded", MainManager.img_renroliaLogo);

		// Settings and ranking are made on the first run
		Game.waitForMenu(MainManager.MENU_LANGUAGE);
		assertEquals(1, RecordStore.openRecordStore("mundial_Config", false).getNumRecords());
		// The ranking store holds one record per competitor.
		assertEquals(MainManager.RANKING_COMPETITORS, RecordStore.openRecordStore("mundial_Ranking", false).getNumRecords());

		// English then Español; Español is chosen, the texts reload and the choice is stored
		assertEquals("English", MainManager.txtBuff.getMainLine(Res.TXT_ID_ENGLISH));
		// Down moves to Español; FIRE chooses it.
		Game.press(Game.DOWN);
		Game.press(Game.FIRE);
		Game.waitForState(MainManager.GAME_STATE_SOUND);
		assertEquals("Jugar", MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAY));
		// The language byte is 0 for English, 1 for Español.
		assertEquals(1, Game.firstRecord("mundial_Config")[MainManager.RMS_SETTINGS_RECORD_POS_LANGUAGE]);

		// The left soft key answers yes
		Game.press(Game.SOFT_LEFT);
		assertTrue(MainManager.SoundOn);

		// The animated cover, ended by OK
		Game.waitForState(MainManager.GAME_STATE_SPLASH);
		assertNotNull("cover sprite", MainManager.sprite_Showman);
		assertNotNull("title", MainManager.img_title);
		Game.press(Game.FIRE);

		// The main menu, with the Sound item toggling the music and showing its state
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);
		assertArrayEquals(new int[] {MainManager.ID_MENU_ITEM_PLAY, MainManager.ID_MENU_ITEM_SOUND, MainManager.ID_MENU_ITEM_LANGUAGE,
				MainManager.ID_MENU_ITEM_INFO, MainManager.ID_MENU_ITEM_MORE_GAMES, MainManager.ID_MENU_ITEM_EXIT}, MainManager.menuManager.menuItems);
		assertNotNull(MainManager.img_Background);
		assertNotNull(MainManager.img_showman);
		Game.choose(MainManager.ID_MENU_ITEM_SOUND);
		assertFalse(MainManager.SoundOn);
		// FIRE on the same item toggles the sound back on.
		Game.press(Game.FIRE);
		assertTrue(MainManager.SoundOn);

		// The language again from the main menu: back to English
		Game.choose(MainManager.ID_MENU_ITEM_LANGUAGE);
		Game.waitForMenu(MainManager.MENU_LANGUAGE);
		// The language menu opens on English, so FIRE alone picks it.
		Game.press(Game.FIRE);
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);
		assertEquals("Play", MainManager.txtBuff.getMainLine(Res.TXT_ID_PLAY));
		assertEquals(0, Game.firstRecord("mundial_Config")[MainManager.RMS_SETTINGS_RECORD_POS_LANGUAGE]);

		// Back asks to exit; back again closes the prompt
		Game.press(Game.SOFT_RIGHT);
		assertEquals(MainManager.POPUP_EXIT, MainManager.currentPopup);
		Game.press(Game.SOFT_RIGHT);
		assertEquals(-1, MainManager.currentPopup);

		// each frame starts at least 90 ms after the one before
		long last = 0;
		// Samples the frame time for one second, 1 ms apart.
		for (long end = System.currentTimeMillis() + 1000; System.currentTimeMillis() < end; Thread.sleep(1)) {
			long frame = (Long) Game.field(MundialMIDlet.SEQMS_Canvas, "lastFrameTime");
			// The same frame may be read twice; the bound is 89 so a millisecond of clock rounding
			// does not fail it.
			assertTrue("a frame of " + (frame - last) + " ms", last == 0 || frame == last || frame - last >= 89);
			last = frame;
		}
	}
}
