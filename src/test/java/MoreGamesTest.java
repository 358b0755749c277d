import static org.junit.Assert.*;

import org.junit.Test;

/** The more-games popup hands its link to the platform and the game exits. */
public class MoreGamesTest {

	@Test
	public void okOnTheMoreGamesPopupExits() throws Exception {
		Game.toMainMenu();
		Game.choose(MainManager.ID_MENU_ITEM_MORE_GAMES);
		assertEquals(MainManager.POPUP_MORE_GAMES, MainManager.currentPopup);
		Game.press(Game.FIRE);
		// OK moves to the exit state, and the popup is cleared to -1 on the way.
		Game.waitForState(MainManager.GAME_STATE_EXIT);
		assertEquals(-1, MainManager.currentPopup);
	}
}
