import static org.junit.Assert.*;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

/** Players with their avatar and a multi-tap name, saved to, loaded from and deleted from the store. */
public class NewGameTest {

	@Test
	public void twoPlayersAreCreatedAndAPlayerIsSavedLoadedAndDeleted() throws Exception {
		Game.toMainMenu();
		Game.choose(MainManager.ID_MENU_ITEM_PLAY);
		Game.waitForMenu(MainManager.MENU_SELECT_NUMBER_OF_PLAYERS);
		Game.choose(MainManager.ID_MENU_ITEM_2_PLAYER);
		Game.waitForMenu(MainManager.MENU_CREATE_PLAYER);
		PlayerCreator creator = MainManager.playerCreator;

		// the first player takes the next avatar and edits its name: a letter is added to "Leo", key 2
		// twice makes it a "b"
		Game.press(Game.RIGHT);
		assertEquals("Leo", Game.field(creator, "playerName"));
		Game.press(Game.DOWN);
		Game.pressUntil(Game.FIRE, "the name editor", () -> (Boolean) Game.field(creator, "editingName"));
		// Multi-tap: key 2 once gives a, twice before the pause gives b.
		Game.press('2');
		Game.press('2');
		assertEquals("Leob", Game.field(creator, "playerName"));
		// after a pause the next key opens a new letter
		Game.waitFor("a new letter", () -> ((String) Game.field(creator, "playerName")).length() == 5);
		Game.press('3');
		assertEquals("Leobd", Game.field(creator, "playerName"));
		Game.pressUntil(Game.FIRE, "the name confirmed", () -> !(Boolean) Game.field(creator, "editingName"));

		// saved once; the same player again is refused
		Game.press(Game.DOWN);
		// resultCode 0 means saved, 1 refused as the same player, 3 deleted.
		Game.pressUntil(Game.FIRE, "the save", () -> (Integer) Game.field(PlayerCreator.class, "resultCode") == 0);
		// The record is the avatar id as one byte, 1 here, followed by the name's bytes.
		assertArrayEquals(new byte[] {1, 'L', 'e', 'o', 'b', 'd'}, Game.firstRecord("SEQMS_Players"));
		// State 0 is the creator screen, shown again after each result.
		Game.waitFor("the creator again", () -> (Integer) Game.field(PlayerCreator.class, "state") == 0);
		Game.pressUntil(Game.FIRE, "the second save", () -> (Integer) Game.field(PlayerCreator.class, "resultCode") == 1);
		Game.waitFor("the creator again", () -> (Integer) Game.field(PlayerCreator.class, "state") == 0);

		// the first player is confirmed; the second one loads the saved player
		Game.press(Game.UP);
		Game.press(Game.UP);
		// createdCount 1 means the first player is done and the second is being made.
		Game.pressUntil(Game.FIRE, "the second player", () -> (Integer) Game.field(creator, "createdCount") == 1);
		Game.press(Game.UP);
		Game.pressUntil(Game.FIRE, "the saved players", () -> (Integer) Game.field(PlayerCreator.class, "resultCode") == 0);
		Game.pressUntil(Game.FIRE, "the player loaded", () -> (Integer) Game.field(PlayerCreator.class, "state") == 0);
		assertEquals("Leobd", Game.field(creator, "playerName"));

		// and deletes it from the store
		Game.pressUntil(Game.FIRE, "the saved players", () -> (Integer) Game.field(PlayerCreator.class, "resultCode") == 0);
		Game.pressUntil(Game.SOFT_RIGHT, "the player deleted", () -> (Integer) Game.field(PlayerCreator.class, "resultCode") == 3);
		// The store is left with no records but not removed; opening it with false would throw if
		// it were gone.
		assertEquals(0, RecordStore.openRecordStore("SEQMS_Players", false).getNumRecords());
		Game.waitFor("the creator again", () -> (Integer) Game.field(PlayerCreator.class, "state") == 0);

		// the second player is confirmed: the game starts with both
		Game.press(Game.DOWN);
		Game.pressUntil(Game.FIRE, "the briefing", () -> MainManager.gameState == MainManager.GAME_STATE_PLAYING);
		assertEquals("Leobd", MainManager.players[0].getName());
		assertEquals(1, MainManager.players[0].getAvatarID());
		assertEquals(2, MainManager.players.length);
		assertEquals("Leobd", MainManager.players[1].getName());
		// Avatar 1 is taken by the first player, so the loaded player gets avatar 2.
		assertEquals("the loaded player's avatar is in use, so the next free one", 2, MainManager.players[1].getAvatarID());
	}
}
