/**
 * Margin tables of the bitmap fonts: one {left, right} pair for every character of the font's
 * mapping string, in mapping order. KitFont takes the glyph width as the cell width less both
 * margins.
 */
public class FontSpecifications
{
	// 242 characters in cells 13 px wide: glyphs of 9 px, so about 20 characters fill a line
	public static final int[][] FONT_WIDTHS_PRINCIPAL = sameMargins(242, 2, 2);
	// "0123456789tp" in cells 9 px wide: glyphs of 7 px
	public static final int[][] FONT_WIDTHS_TIME = sameMargins(12, 1, 1);

	/**
	 * Each row is its own {left, right} array, so changing one character's margins leaves the
	 * other rows alone.
	 */
	private static int[][] sameMargins(int characters, int left, int right)
	{
		int[][] margins = new int[characters][2];
		for (int i = 0; i < characters; i++)
		{
			margins[i][0] = left;
			margins[i][1] = right;
		}
		return margins;
	}
}
