/*
 * Tests the key manager directly, without the game loop, by feeding key codes through keyPressed
 * and keyReleased and reading the per-frame pressed and held queries. Before each test both this
 * frame's presses and all holds are cleared, so no test sees keys from another.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** Key masks (keys 2, 4, 5, 6, 8 double as arrows and fire; the left soft key is OK) and one press per frame. */
public class KeyManagerTest {
	private final kitKeyManager keys = MainManager.keyManager;

	@Before
	public void newFrame() {
		// releaseKeys clears only this frame's presses, as the held-key test shows, so
		// releaseKeyHold is needed too to drop keys still held.
		keys.releaseKeys();
		keys.releaseKeyHold();
	}

	@Test
	public void actionsJoinArrowsDigitsAndSoftKeys() {
		keys.keyPressed('5');
		assertTrue(keys.isFirePressed());
		keys.releaseKeys();
		keys.keyPressed('4');
		// isLeftArrowPressed answers only for the arrow key, while isLeftPressed also takes the
		// digit 4.
		assertFalse("the arrow alone", keys.isLeftArrowPressed());
		assertTrue(keys.isLeftPressed());
		keys.releaseKeys();
		keys.keyPressed(Game.SOFT_LEFT);
		assertFalse(keys.isSFRightPressed());
		assertTrue(keys.isOkPressed());
		keys.releaseKeys();
		keys.keyPressed(Game.FIRE);
		assertFalse(keys.isSFLeftPressed());
		assertTrue(keys.isOkPressed());
	}

	@Test
	public void aFrameTakesOnePressAndOneDigit() {
		keys.keyPressed(Game.DOWN);
		assertTrue(keys.isDownPressed());
		// A press is taken by the first query that reads it.
		assertFalse("already taken this frame", keys.isDownPressed());
		keys.releaseKeys();
		assertFalse(keys.isDownPressed());

		keys.keyPressed('7');
		assertEquals(7, kitKeyManager.getNumberForKeyPressed());
		// Reading a digit takes it as well, so a second read gets INVALID_KEY; two digits in one
		// frame also give INVALID_KEY rather than either digit.
		assertEquals(kitKeyManager.INVALID_KEY, kitKeyManager.getNumberForKeyPressed());
		keys.releaseKeys();
		keys.keyPressed('1');
		keys.keyPressed('3');
		assertEquals("two digits in one frame", kitKeyManager.INVALID_KEY, kitKeyManager.getNumberForKeyPressed());
	}

	@Test
	public void anUnmappedKeyIsNoAction() {
		keys.keyPressed('*');
		assertFalse(keys.isOkPressed());
		keys.keyPressed(Game.UP);
		// Releasing an unmapped key clears no hold, so the UP hold set just before survives.
		keys.keyReleased('*');
		assertTrue("the arrow stays held", keys.isUpHolded());
	}

	@Test
	public void aHeldKeyOutlivesTheFrameUntilReleased() {
		keys.keyPressed(Game.UP);
		keys.releaseKeys();
		assertFalse(keys.isUpPressed());
		assertTrue(keys.isUpHolded());
		keys.keyReleased(Game.UP);
		assertFalse(keys.isUpHolded());
	}
}
