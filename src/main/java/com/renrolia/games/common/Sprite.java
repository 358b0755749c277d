package com.renrolia.games.common;

import javax.microedition.lcdui.Image;

/**
 * The Sprite class draws animation frames taken from frame sheet images, one image per action,
 * with support for multiple sequences inside each action
 */

public class Sprite {
    private Image[] frames;
    private short[][] frameSizes;
    private short[][][] animations;
    /**
     * Shared static scratch space, so drawFrame is not safe to call from several threads at once.
     */
    private static short[] tmpPos = new short[2];

    /**
     * Constructs a new Sprite from the specified parameters
     * @param frames the Images used as animation frames, one per action
     * @param frameSizes the number of frame columns and rows in the image of each action
     * @param sequences the number of sequences inside every action
     */
    public Sprite(Image[] frames, short[][] frameSizes, byte[] sequences) {
        this.frames = frames;
        this.frameSizes = new short[frames.length][2];
        for(int i=0; i<this.frameSizes.length; i++) {
            // The caller's column and row counts are replaced here by the pixel size of one frame,
            // e.g. a 128 pixel wide sheet with 4 columns gives 32.
            this.frameSizes[i][0] = (short)(frames[i].getWidth() / frameSizes[i][0]);
            this.frameSizes[i][1] = (short)(frames[i].getHeight() / frameSizes[i][1]);
        }

        this.animations = new short[frames.length][][];
        // sequences must have no more entries than frames; actions without an entry stay null and
        // fail on use.
        for(int i=0; i<sequences.length; i++)
            this.animations[i] = new short[sequences[i]][3];
    }

    /**
     * Frees the class from memory
     */
    public void destroy() {
        this.animations = null;
        this.frames = null;
        this.frameSizes = null;
    }
    /**
     * Adds a new animation to the set of them
     * @param action the action which the animation is realted to
     * @param seq the sequence which the animation is related to
     * @param frameInit the initial frame of the animation
     * @param numFrames the number of frames of the animation
     * @param fps the frames per second of the animation
     */
    public void addAnimation(short action, short seq, short frameInit, short numFrames, byte fps) {
        this.animations[action][seq][0] = frameInit;
        this.animations[action][seq][1] = numFrames;
        this.animations[action][seq][2] = (short)fps;
    }

    /**
     * Returns the width of a frame of the specified action
     * @param action the action to get the frame width from
     */
    public short getFrameWidth(short action) {
        return this.frameSizes[action][0];
    }

    /**
     * Returns the height of a frame of the specified action
     * @param action the action to get the frame height from
     */
    public short getFrameHeight(short action) {
        return this.frameSizes[action][1];
    }

    /**
     * Returns the frames per second of the specified action
     * @param action the number of action to get the FPS from
     * @param seq the number of sequence inside the action
     */
    public short getFPS(short action, short seq) {
        return this.animations[action][seq][2];
    }

    /**
     * Returns the number of frames for the specified action
     * @param action the number of action to get the number of frames from
     * @param seq the number of sequence inside the action
     */
    public short getFrameCount(short action, short seq) {
        return this.animations[action][seq][1];
    }

    /**
     * Draws a frame of the specified sequence and position for the specified action in the graphics
     * @param g the graphics object to draw the frame in
     * @param p the painter used to draw the frame
     * @param x the x position
     * @param y the y position
     * @param act the action to draw the frame from
     * @param seq the sequence inside the action 
     * @param frame the frame of the sequence in the action to be drawn
     * @param trans the transformation matrix 
     */
    public void drawFrame(Object g, IPainter p, short x, short y, short act, short seq, short frame, byte trans) {
        short init = this.animations[act][seq][0];

        short totalCols = (short)(this.frames[act].getWidth() / this.frameSizes[act][0]);
        // Frame indexes run row by row from the animation's start frame, e.g. init 2 plus frame 3
        // with 4 columns gives row 1, col 1.
        int row = (init+frame) / totalCols;
        int col = (init+frame) % totalCols;

        tmpPos[1] = (short)(row * this.frameSizes[act][1]);
        tmpPos[0] = (short)(col * this.frameSizes[act][0]);

        // copy portion
        p.drawRegion(g, this.frames[act], tmpPos[0], tmpPos[1], x, y, this.frameSizes[act][0], this.frameSizes[act][1], trans);
    }
}
