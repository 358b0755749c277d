/*
 * Drives the game from the main menu into the info submenu three times, to open the ranking, the
 * help pages and the about popup, and checks the MainManager state each screen leaves. The ranking
 * and help visits end on the main menu through the right soft key, so the next section picks the
 * info item again. Closing the about popup instead leaves the info menu.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** The info menu: the ranking (ten rows, five shown, scrolling), three help pages and the about popup. */
public class InfoMenuTest {

	@Test
	public void rankingHelpAndAbout() throws Exception {
		Game.toMainMenu();
		Game.choose(MainManager.ID_MENU_ITEM_INFO);
		Game.waitForMenu(MainManager.MENU_INFO);

		Game.choose(MainManager.ID_MENU_ITEM_RANKING);
		Game.waitForMenu(MainManager.MENU_RANKING);
		PlayerCompetitor[] ranking = MainManager.rankingPlayers;
		assertEquals(10, ranking.length);
		for (int i = 1; i < ranking.length; i++) {
			assertTrue("descending points", ranking[i - 1].getPoints() >= ranking[i].getPoints());
		}
		// Descending order puts the highest score in row 0, so 1500 is the top score of the
		// ranking this run finds.
		assertEquals(1500, ranking[0].getPoints());
		assertNotNull(MainManager.img_small_trophy);
		kitMenu menu = MainManager.menuManager;
		// With ten rows and five shown, the window can start no later than row 10 - 5 = 5, and
		// seven presses from the top carry the cursor far enough to reach it.
		for (int i = 0; i < 7; i++) {
			Game.press(Game.DOWN);
		}
		assertEquals("scrolled to the last five rows", 5, Game.field(menu, "firstVisibleItem"));
		Game.press(Game.UP);
		assertEquals(4, Game.field(menu, "firstVisibleItem"));
		Game.press(Game.SOFT_RIGHT);
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);

		Game.choose(MainManager.ID_MENU_ITEM_INFO);
		Game.waitForMenu(MainManager.MENU_INFO);
		Game.choose(MainManager.ID_MENU_ITEM_HELP);
		// Help is not a menu, so the wait checks the game state together with scrollPane being
		// set, which shows the help screen was built.
		Game.waitFor("the help", () -> MainManager.gameState == MainManager.GAME_STATE_HELP && MainManager.scrollPane != null);
		assertEquals(3, MainManager.descriptionLines.length);
		assertEquals(MainManager.txtBuff.getDescriptionLine(29), MainManager.descriptionLines[0]);
		// descriptionIndex counts from 0: RIGHT gives page index 1, LEFT returns to 0, and one
		// more LEFT wraps to the last index, 2, instead of stopping.
		Game.pressUntil(Game.RIGHT, "page 2", () -> MainManager.descriptionIndex == 1);
		Game.pressUntil(Game.LEFT, "page 1", () -> MainManager.descriptionIndex == 0);
		Game.pressUntil(Game.LEFT, "page 3, wrapping", () -> MainManager.descriptionIndex == 2);
		Game.press(Game.SOFT_RIGHT);
		Game.waitForMenu(MainManager.MENU_MAIN_MENU);

		Game.choose(MainManager.ID_MENU_ITEM_INFO);
		Game.waitForMenu(MainManager.MENU_INFO);
		Game.choose(MainManager.ID_MENU_ITEM_ABOUT);
		// About opens a popup rather than a menu, so it is checked at once, with no wait.
		assertEquals(MainManager.POPUP_ABOUT, MainManager.currentPopup);
		assertEquals(MainManager.txtBuff.getMainLine(Res.TXT_ID_ABOUT_RENROLIA), MainManager.popupString);
		Game.press(Game.SOFT_RIGHT);
		// -1 in currentPopup means no popup is open.
		assertEquals(-1, MainManager.currentPopup);
		assertEquals(MainManager.MENU_INFO, MainManager.menuManager.currentMenu);
	}
}
