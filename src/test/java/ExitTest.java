import static org.junit.Assert.*;

import org.junit.Test;

/** Exit asks first; confirming saves the settings and ends the MIDlet. */
public class ExitTest {

	@Test
	public void exitSavesTheSettings() throws Exception {
		Game.toMainMenu();
		MainManager.VibrationOn = true;
		Game.choose(MainManager.ID_MENU_ITEM_EXIT);
		assertEquals(MainManager.POPUP_EXIT, MainManager.currentPopup);
		Game.press(Game.FIRE);
		Game.waitForState(MainManager.GAME_STATE_EXIT);
		// Polled, because the save can finish after the state changes. A 1 means vibration on.
		Game.waitFor("the settings saved", () -> Game.firstRecord("mundial_Config")[MainManager.RMS_SETTINGS_RECORD_POS_VIBRATION] == 1);
	}
}
