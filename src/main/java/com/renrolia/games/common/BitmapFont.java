package com.renrolia.games.common;

import javax.microedition.lcdui.Image;

/**
 * BitmapFont is a class to draw simple sized fonts to display strings of text
 */

public class BitmapFont {

    private String characters;
    private Image image;
    private short charWidth;
    private short charHeight;
    private short spacing;
    private short columns;

    /**
     * Creates a new bitmap font usin the specified parameters
     * @param image the font image
     * @param numLines the number of lines of text (in the image)
     * @param characters the string of characters itegrating the font
     * @param spacing the space between the characters
     */
    public BitmapFont(Image image, short numLines, String characters, short spacing) {
        this.image = image;
        this.characters = characters;
        // With several lines, the character count must be divisible by numLines, because any
        // remainder is dropped by the integer division.
        this.columns = (short)(characters.length() / numLines);
        // For example, a 160 pixel wide image holding 16 columns gives 10 pixel cells; any
        // leftover pixels are ignored.
        this.charWidth = (short)(this.image.getWidth() / this.columns);
        this.charHeight = (short)(this.image.getHeight() / numLines);
        this.spacing = spacing;
    }
    
    /**
     * Creates a new bitmap font usin the specified parameters
     * Uses default spacing : 0
     * @param image the font image
     * @param numLines the number of lines of text (in the image)
     * @param characters the string of characters itegrating the font
     */
    public BitmapFont(Image image, short numLines, String characters) {
        this.image = image;
        this.characters = characters;
        this.columns = (short)(characters.length() / numLines);
        this.charWidth = (short)(this.image.getWidth() / this.columns);
        this.charHeight = (short)(this.image.getHeight() / numLines);
        this.spacing = 0;
    }

    /**
     * Creates a new bitmap font usin the specified parameters
     * Uses default value for numLines : 1
     * @param image the font image
     * @param characters the string of characters itegrating the font
     * @param spacing the space between the characters
     */
    public BitmapFont(Image image, String characters, short spacing) {
        this.image = image;
        this.characters = characters;
        this.charWidth = (short)(this.image.getWidth() / characters.length());        
        this.charHeight = (short)this.image.getHeight();
        this.spacing = spacing;
        this.columns = (short)characters.length();
    }

    /**
     * Creates a new bitmap font usin the specified parameters
     * Uses default values for numLines : 1  and spacing : 0
     * @param image the font image
     * @param characters the string of characters itegrating the font
     */
    public BitmapFont(Image image, String characters) {
        this.image = image;
        this.characters = characters;
        this.charWidth = (short)(this.image.getWidth() / characters.length());        
        this.charHeight = (short)this.image.getHeight();
        this.spacing = 0;
        this.columns = (short)characters.length();
    }

    /** 
     * Frees the class from memory
     */
    public void destroy() {
        this.image = null;
        this.characters = null;
    }

    /**
     * Draws a part of the text at the specified position
     * @param g the graphics to draw the string in
     * @param painter the painter used to draw the characters
     * @param x the x position
     * @param y the y position
     * @param text the buffer containing the text to draw
     * @param init the start of the window of text to draw
     * @param end the endo f the window of text to draw
     */
    public void drawString(Object g, IPainter painter, int x, int y, StringBuffer text, int init, int end) {
        // init and end follow substring rules, so end is exclusive.
        drawString(g, painter, x, y, text.toString().substring(init, end));
    }

    /**
     * Draws text at the specified position; characters not in the font are skipped
     * @param g the graphics to draw the string in
     * @param painter the painter used to draw the characters
     * @param x the x position
     * @param y the y position
     * @param text the text to draw
     */
    public void drawString(Object g, IPainter painter, int x, int y, String text) {
        int textLength = text.length();
        for(int i=0; i<textLength; i++) {
            int charPos = characters.indexOf(text.charAt(i));
            // These are computed even for -1; the result is used only when the character was
            // found.
            int xPos = charPos % this.columns;
            int yPos = charPos / this.columns;
            if(charPos != -1) {
                int xSrc = xPos * charWidth;
                int ySrc = yPos * charHeight;
                painter.drawRegion(g, image, xSrc, ySrc, x, y, charWidth, charHeight, 0);
            }
            // The pen advances even over characters that are skipped, so unknown characters leave
            // a gap. A positive spacing makes glyphs overlap.
            x+=(charWidth-spacing);
        }
    }

    /**
     * Returns the width in pixels of the specified string
     * @param text the string to get the width for
     */
    public int getStringWidth(String text) {
        // Assumes a fixed width for every character, matching the advance used in drawString.
        return (this.charWidth - this.spacing) * text.length();
    }

    /** 
     * Returns the height of a character, in pixels
     */
    public int getCharHeight() {
        return this.charHeight;
    }

    /** 
     * Returns the width of a character, in pixels
     */
    public int getCharWidth() {
        return this.charWidth;
    }
}
