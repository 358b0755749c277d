package com.renrolia.games.common;

import javax.microedition.lcdui.Image;

/**
 * The IPainter interface is how BitmapFont and Sprite draw: the caller implements it on its own
 * graphics object and hands it in
 */

public interface IPainter {
    /**
     * Copies a region of an image onto the graphics
     * @param g the graphics to draw in
     * @param image the source image
     * @param xSrc the x of the region in the image
     * @param ySrc the y of the region in the image
     * @param x the x position to draw at
     * @param y the y position to draw at
     * @param width the width of the region
     * @param height the height of the region
     * @param transform the transformation to apply to the region
     */
    public void drawRegion(Object g, Image image, int xSrc, int ySrc, int x, int y, int width, int height, int transform);
}
