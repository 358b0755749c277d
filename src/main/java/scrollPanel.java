/*
 * A scrollable text panel that keeps appended text in one buffer and draws it inside a clipped
 * rectangle through KitFontManager, moving the text vertically by a scroll offset. drawScrollPane
 * paints the border, the background and the wrapped text, then records where the text ended in
 * textBottom. updateScrollPane reads that value and the held arrow keys to shift textY by 5 pixels
 * per call. It therefore only scrolls correctly when drawScrollPane has run at least once, so that
 * textBottom is known. When the text overflows the panel, a side bar with up and down arrows is
 * drawn.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class scrollPanel {
    private Image arrowDownImage;
    private Image arrowUpImage;
    private int backgroundColor;
    private int borderColor = 0xc0c0c0;
    private int height;
    private KitFontManager fontManager;
    private int lateralBarArrowWidth = 2;
    private int lineColor = 0xE4EBEC;
    private int margin = 3;
    private int alignment;
    private boolean onBackground = false;
    private int posX;
    private int posY;
    private boolean principalFont = false;
    private boolean hasBorder;
    private boolean roundBorder = false;
    private boolean showUnderline;
    private StringBuffer text;
    /**
     * Starting x for drawText, which depends on alignment: with posX 10, width 100 and margin 3,
     * it is 13 when left aligned, 60 when centered and 104 when right aligned.
     */
    private int textX;
    /**
     * Top of the text; it drops below the panel top as the user scrolls down, and textY < posY
     * means there is hidden text above.
     */
    private int textY;
    /**
     * Set only by drawScrollPane, to drawText's result plus one font height; textBottom > posY +
     * height means there is hidden text below.
     */
    private int textBottom;
    private int width;

    public scrollPanel(KitFontManager fontManager, int posX, int posY, int width, int height,
            int alignment, boolean hasBorder, boolean showUnderline) {
        this.fontManager = fontManager;
        this.text = new StringBuffer("");
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.hasBorder = hasBorder;
        this.alignment = alignment;
        this.showUnderline = showUnderline;
        this.textY = this.textBottom = this.posY + this.margin;
        this.textX = this.posX + this.margin;
        // 1 = centered text, 2 = right aligned text
        if (this.alignment == 1) {
            textX = this.posX + (this.width >> 1);
        } else if (this.alignment == 2) {
            textX = (this.posX + this.width) - (this.margin << 1);
        }
        // If either image fails to load, the error is only printed and arrowUpImage may stay null,
        // which drawScrollPane checks.
        try {
            this.arrowUpImage = Image.createImage(Res.IMG_ARROW_PANEL_UP);
            this.arrowDownImage = Image.createImage(Res.IMG_ARROW_PANEL_DOWN);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void usePrincipalFont() {
        principalFont = true;
    }

    /**
     * The text moves with the panel and keeps its scroll offset.
     */
    public void setScrollPanePosition(int posX, int posY) {
        // Applying the same shift to the text keeps the scroll offset: moving posY from 20 to 50
        // turns a textY of 15 into 45.
        this.textX += posX - this.posX;
        this.textY += posY - this.posY;
        this.posX = posX;
        this.posY = posY;
    }

    public void setBorderColor(int color) {
        this.borderColor = color;
    }

    public void setOnBackgound(int color) {
        this.onBackground = true;
        this.backgroundColor = color;
    }

    public void setRoundBorder(boolean round) {
        this.roundBorder = round;
    }

    public void setLateralBarArrowWidth(int lateralBarArrowWidth) {
        this.lateralBarArrowWidth = lateralBarArrowWidth;
    }

    public void setMargin(int margin) {
        // textX and textY are not recomputed; the new margin applies to the wrap width in
        // drawScrollPane and to the reset in clearText.
        this.margin = margin;
    }

    public boolean isEmpty() {
        return this.text.toString().equals("");
    }

    public void clearText() {
        this.text.delete(0, this.text.length());
        // Resetting textY also returns the panel to its unscrolled top.
        this.textY = this.posY + this.margin;
    }

    public void appendText(String text, boolean updateLine) {
        if (updateLine) {
            // Prepends the two-character sequence backslash, n rather than a newline character,
            // the same marker that appendTitle and appendEmptyLine use.
            text = "\\n" + text;
        }
        this.text.append(text);
        System.gc();
    }

    public void appendTitle(String text) {
        text = "\\n ^ " + text + " ^ ";
        this.text.append(text);
    }

    public void appendEmptyLine() {
        this.text.append("\\n");
    }

    public void drawScrollPane(Graphics g) {
        // Draw border and background
        if (hasBorder) {
            g.setColor(this.borderColor);
            if (this.roundBorder) {
                // The border is a filled rectangle 2 pixels larger on each side, and the
                // background below is painted over it, so only a 2 pixel frame stays visible.
                g.fillRoundRect(this.posX - 2, this.posY - 2, this.width + 4, this.height + 4, 10,
                        10);
            } else {
                g.fillRect(this.posX - 2, this.posY - 2, this.width + 4, this.height + 4);
            }
        }
        if (this.onBackground) {
            g.setColor(this.backgroundColor);
            if (this.roundBorder) {
                g.fillRoundRect(this.posX, this.posY, this.width, this.height, 10, 10);
            } else {
                g.fillRect(this.posX, this.posY, this.width, this.height);
            }
        }
        // Set clip for preventing text out of panel.
        g.setClip(this.posX + 1, this.posY + 1, this.width - 2, this.height - 2);
        // Draw text
        if (principalFont) {
            fontManager.setCurrentFont(KitFontManager.FONT_PRINCIPAL);
        } else {
            fontManager.setCurrentFont(KitFontManager.FONT_SECONDARY);
        }
        // The wrap width leaves a margin on both sides, so a width of 100 with a margin of 3 wraps
        // at 94 pixels.
        this.textBottom = fontManager.drawText(g, this.text.toString(), this.textX, this.textY,
                this.alignment, this.width - (this.margin << 1), 0);

        this.textBottom += fontManager.getHeight();
        // Restore clip
        g.setClip(0, 0, MainManager.SCR_WIDTH, MainManager.SCR_HEIGTH);
        // Draw arrows if is need it.
        if ((this.textBottom > this.posY + this.height) || (this.textY < this.posY)) {
            // Without the arrow images, the method returns here, so the side bar, the arrows and
            // the underline are all skipped.
            if (this.arrowUpImage == null) {
                return;
            }
            // Draw lateral bar
            g.fillRect(this.posX + this.width, (this.posY + (this.height >> 2))
                    - this.lateralBarArrowWidth, this.arrowUpImage.getWidth()
                    + (this.lateralBarArrowWidth << 1), (this.height >> 1) +
                    (this.lateralBarArrowWidth << 1));
            // The bar covers the middle half of the panel height, widened by lateralBarArrowWidth:
            // with posY 20, height 80 and a width of 2, it spans y from 38 to 82. It is filled
            // with borderColor inset by 2 pixels and then outlined in black.
            g.setColor(this.borderColor);
            g.fillRect(this.posX + this.width + 2, (this.posY + (this.height >> 2))
                    - this.lateralBarArrowWidth + 2, this.arrowUpImage.getWidth()
                    + (this.lateralBarArrowWidth << 1) - 4, (this.height >> 1) +
                    (this.lateralBarArrowWidth << 1) - 4);
            g.setColor(0x0);
            g.drawRect(this.posX + this.width, (this.posY + (this.height >> 2))
                    - this.lateralBarArrowWidth, this.arrowUpImage.getWidth()
                    + (this.lateralBarArrowWidth << 1), (this.height >> 1) +
                    (this.lateralBarArrowWidth << 1));
            // Draw arrow down
            if (this.textBottom > this.posY + this.height) {
                // The down arrow sits at the bottom of the middle half, posY + 3/4 of the height
                // minus the arrow height, and the up arrow sits at its top.
                MainManager.drawImg(g, this.arrowDownImage, this.posX + this.width + 2, this.posY +
                        (this.height >> 1) + (this.height >> 2) - this.arrowDownImage.getHeight(), 0);
            }
            // Draw arrow up.
            if (this.textY < this.posY) {
                MainManager.drawImg(g, this.arrowUpImage, this.posX + this.width + 2, this.posY
                        + (this.height >> 2), 0);
            }
        }
        if (this.showUnderline) {
            g.setColor(this.lineColor);
            // The underline runs along the bottom pixel row, from 10 pixels inside the left edge
            // to 20 pixels short of the right edge.
            g.drawLine(this.posX + 10, this.posY + this.height - 1,
                    (this.posX + this.width) - 20, this.posY + this.height - 1);
        }
    }

    public void updateScrollPane() {
        // The down key is checked first, so it wins when both keys are held. Each step is 5
        // pixels, so the text can stop up to 4 pixels past the edge that ends scrolling.
        if (MainManager.keyManager.isDownArrowHolded()) {
            if (this.textBottom > this.posY + this.height) {
                this.textY -= 5;
            }
        } else if (MainManager.keyManager.isUpArrowHolded()) {
            if (this.textY < this.posY) {
                this.textY += 5;
            }
        }
    }

    public void destroy() {
        this.arrowDownImage = null;
        this.arrowUpImage = null;
        this.text = null;
        System.gc();
    }

    public int getPosY() {
        return this.posY;
    }

    public int getHeight() {
        return this.height;
    }

    public int getPosX() {
        return this.posX;
    }

    public int getWidth() {
        return this.width;
    }
}
