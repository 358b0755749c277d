import static org.junit.Assert.*;

import org.junit.Test;

/** A question thrown to a rival who answers it takes 50 points from the thrower. */
public class PointStealTest {

	@Test
	public void aRivalAnsweringAThrownQuestionStealsFiftyPoints() throws Exception {
		Game.toMainMenu();
		Game.newGame(2);
		// the second player leads, so the points order is not the players' order
		GameManager.getPlayer(1).addPoints(100);
		MiniGame game = Game.playMinigame(GameManager.MINIGAME_POINTS_STEALER);
		assertTrue(game instanceof PointSteal);
		int thrower = GameManager.getCurrentPlayerID();
		// The player with more points takes the first turn.
		assertEquals("the leader has the turn", 1, thrower);
		// With two players the rival is the other index.
		int rival = 1 - thrower;

		// the turn player throws the question; the rival is next in the menu
		Game.pressUntil(Game.SOFT_LEFT, "the player menu", () -> (Integer) Game.field(game, "state") == 1);
		Game.press(Game.DOWN);
		javax.microedition.lcdui.Image avatar = GameManager.getPlayer(rival).getAvatarImage();
		Game.pressUntil(Game.FIRE, "the question", () -> (Integer) Game.field(game, "state") == 2);
		assertEquals(rival, GameManager.getCurrentPlayerID());
		assertSame("the answerer's avatar is kept", avatar, GameManager.getPlayer(rival).getAvatarImage());
		Game.answer(game, true, () -> (Boolean) Game.field(game, "answered"));
		Game.waitFor("the result", () -> (Integer) Game.field(game, "state") == 3);
		assertEquals(50, GameManager.getPlayer(rival).getPoints());
		// The rival gains 50 and the thrower goes from 100 to 50.
		assertEquals(100 - 50, GameManager.getPlayer(thrower).getPoints());

		// the last round: the rival, who answered right, has the turn and answers wrong itself
		Game.setField(game, "round", 9);
		Game.waitFor("the next question loaded", () -> !(Boolean) Game.field(game, "answered"));
		Game.pressUntil(Game.FIRE, "the next turn", () -> (Integer) Game.field(game, "state") == 0);
		assertEquals(rival, GameManager.getCurrentPlayerID());
		MiniGame.clockSeg = 0;
		Game.waitFor("the question", () -> (Integer) Game.field(game, "state") == 2);
		Game.answer(game, false, () -> (Boolean) Game.field(game, "answered"));
		Game.waitFor("the result", () -> (Integer) Game.field(game, "state") == 3);
		// A wrong answer on its own turn costs the rival 50: from 50 to 0.
		assertEquals(0, GameManager.getPlayer(rival).getPoints());

		// the thrower, who has not answered, gets the rebound and answers wrong too
		Game.waitFor("the rebound offered", () -> (Integer) Game.field(game, "helperPlayer") == thrower);
		Game.pressUntil(Game.FIRE, "the rebound question", () -> (Integer) Game.field(game, "state") == 2);
		Game.answer(game, false, () -> (Boolean) Game.field(game, "answered"));
		Game.waitFor("the result", () -> (Integer) Game.field(game, "state") == 3);
		// The thrower's wrong rebound costs 50 more: from 50 to 0.
		assertEquals(100 - 100, GameManager.getPlayer(thrower).getPoints());
		assertEquals("the turn player, who answered, is not paid", 0, GameManager.getPlayer(rival).getPoints());

		Game.waitFor("the next question loaded", () -> !(Boolean) Game.field(game, "answered"));
		Game.pressUntil(Game.FIRE, "the result screen", () -> game.state == 2);
		// bestGiver and bestTaker hold player indexes.
		assertEquals("the thrower lost most", thrower, Game.field(game, "bestGiver"));
		assertEquals("the rival took most", rival, Game.field(game, "bestTaker"));
	}
}
