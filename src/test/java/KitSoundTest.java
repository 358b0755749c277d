/*
 * Starts the game so the sound object exists, then loads six different effects into four slots.
 * After each step it reads the static loadedSoundsId table to see which slot holds which effect.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** Four sound slots: a loaded sound keeps its slot, a free slot is taken first, then slots are evicted in turn. */
public class KitSoundTest {

	@Test
	public void slotsAreReusedThenEvictedInTurn() throws Exception {
		Game.start();
		Game.waitForMenu(MainManager.MENU_LANGUAGE);
		KitSound sound = MainManager.Sound;

		int good = sound.loadSound(KitSound.SFX_GOOD);
		assertTrue("a player was made", good >= 0);
		// Loading an effect that is already in a slot returns that slot instead of taking a new
		// one.
		assertEquals("loaded once", good, sound.loadSound(KitSound.SFX_GOOD));
		sound.loadSound(KitSound.SFX_BAD);
		sound.loadSound(KitSound.SFX_BARS_SLICE);
		sound.loadSound(KitSound.SFX_WIN);
		assertArrayEquals(new int[] {KitSound.SFX_GOOD, KitSound.SFX_BAD, KitSound.SFX_BARS_SLICE, KitSound.SFX_WIN}, KitSound.loadedSoundsId);

		// With all four slots full, new effects replace slots 0 and then 1 in order.
		assertEquals("the first slot goes first", 0, sound.loadSound(KitSound.SFX_LOOSE));
		assertEquals("then the second", 1, sound.loadSound(KitSound.SFX_MENU));
		assertArrayEquals(new int[] {KitSound.SFX_LOOSE, KitSound.SFX_MENU, KitSound.SFX_BARS_SLICE, KitSound.SFX_WIN}, KitSound.loadedSoundsId);

		// unloadSoundId frees a slot by its effect id, here slot 2.
		sound.unloadSoundId(KitSound.SFX_BARS_SLICE);
		assertEquals("a freed slot is taken before evicting", 2, sound.loadSound(KitSound.SFX_GOOD));
	}
}
