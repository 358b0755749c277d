import static org.junit.Assert.*;

import org.junit.Test;

/** Reading a sprite file: animations as frame spans, frames into the pool, and the image clips. */
public class MSpriteLoaderTest {

	@Test
	public void theShowmanSpriteFileIsRead() {
		MSpriteData data = MSpriteLoader.loadMSprite(Res.SPRITES_PATHS[Res.SPRITE_SHOWMAN_FACE], Res.ANUS_PATHS[Res.SPRITE_SHOWMAN_FACE]);
		assertEquals("four animations of two frames", 8, data.animationTable.length);
		// Two values per animation, its first and last frame; for this file animation N spans
		// frames 2N and 2N+1.
		assertEquals(Res.ANIMATION_SPR_SHOWMAN_GOOD * 2, data.animationTable[Res.ANIMATION_SPR_SHOWMAN_GOOD * 2]);
		assertEquals(Res.ANIMATION_SPR_SHOWMAN_GOOD * 2 + 1, data.animationTable[Res.ANIMATION_SPR_SHOWMAN_GOOD * 2 + 1]);
		// Four values per frame; the first is the pool entry it shows.
		assertEquals(8 * 4, data.frameTable.length);
		assertEquals("frame 5 shows pool entry 5", 5, data.frameTable[5 * 4]);
		// each pool entry holds one element of four values, first and last index inclusive
		assertEquals(20, data.framePoolRanges[5 * 2]);
		assertEquals(23, data.framePoolRanges[5 * 2 + 1]);
		assertEquals("clip 5", 5, data.framePoolTable[20]);
		assertEquals(5 * 48, data.imageClipPool[5 * 4]);
		assertEquals(56, data.imageClipPool[5 * 4 + 3]);
		// No ellipse clips gives an empty array, not null.
		assertEquals(0, data.ellipseClipPool.length);
		assertEquals(Res.SPRITES_PATHS[Res.SPRITE_SHOWMAN_FACE], data.imagePath);
	}
}
