/*
 * Plays and draws frame-based sprite animations whose data sits in a static MSpriteData array
 * shared by every instance and indexed by sprite id, so sprites with the same id load the data
 * once and share its image. Data is read through a chain of tables: animationTable gives each
 * animation's first and last global frame, frameTable maps a global frame to a frame-pool entry
 * and a duration, framePoolRanges gives that entry's span in framePoolTable, and framePoolTable
 * lists its elements as clip index, x, y, type. setFrame walks this chain and caches the result in
 * frameIndex, which the draw, rectangle and line queries read. update must run each tick to
 * advance frames against MainManager.currentTime and to restore an animation saved by
 * pushAnimation.
 */
import javax.microedition.lcdui.Graphics;

public class WeeldSprite
{
    /**
     * Slot poolId holds the data for one sprite id; replacing or clearing a slot affects every
     * sprite that uses that id.
     */
    private static MSpriteData[]    spriteData;
    /**
     * Buffer reused by getCollisionRect, so each call overwrites the array returned by the
     * previous call.
     */
    private        int[]            collisionRect   = new int[4];
    private        int                posX, posY;
    private        int                frame;
    private        int                frameCount;
    /**
     * Index of the current frame's pair in framePoolRanges, cached by setFrame; the frame's
     * position inside the animation is kept in frame instead.
     */
    private        int                frameIndex;
    private        int                animation;
    /**
     * Animation to restore after a pushed animation finishes its loop; meaningful only while
     * hasPushed is true.
     */
    private        int                pushedAnimation;
    private        int                poolId;
    /**
     * Value of MainManager.currentTime at the last frame change; update divides the elapsed
     * difference by 100 before comparing it with the frame duration.
     */
    private        long            lastFrameTime;
    private        boolean            positionSetted;
    private        boolean            hasPushed;
    private        boolean            loopFinished    = false;
    
    /**
     * Values 0 to 3 equal the javax.microedition.lcdui.game.Sprite transform codes that
     * Graphics.drawRegion takes; drawElement only ever passes TRANS_NONE, TRANS_MIRROR or
     * TRANS_ROT180.
     */
    public static final int
        TRANS_NONE              = 0,
        TRANS_MIRROR_ROT180     = 1,
        TRANS_MIRROR            = 2,
        TRANS_ROT180            = 3,
        TRANS_MIRROR_VERTICAL   = 4;
    
    /**
     * Loads or reuses the shared data, places the sprite and starts animation 0, so it can be
     * updated and drawn at once.
     */
    public WeeldSprite(int spriteId, String spriteImagePath, String sprDataPath, int x, int y, int amountOfPool)
    {
        loadData(spriteId, spriteImagePath, sprDataPath, amountOfPool);
        positionSetted = true;
        posX = x;
        posY = y;
        setAnimation(0);
    }
    
    /**
     * Loads data only: no animation is selected here and positionSetted stays false until one of
     * the setDrawPos methods is called.
     */
    public WeeldSprite(int spriteId, String spriteImagePath, String sprDataPath, int amountOfPool)
    {
        loadData(spriteId, spriteImagePath, sprDataPath, amountOfPool);
        positionSetted = false;
    }
    
    private void loadData(int spriteId, String spriteImagePath, String sprDataPath, int amountOfPool)
    {
        // amountOfPool only sizes the array when the first sprite of any id is built; later
        // constructors ignore it.
        if(spriteData == null)
            spriteData = new MSpriteData[amountOfPool];
        // An id past the end grows the array to exactly spriteId + 1 and copies the old slots: a
        // pool of 4 and id 6 give 7 slots with 0 to 3 kept.
        if(spriteId >= spriteData.length)
        {
            System.out.println("id de pool mayor al permitido.. se expande el pool de datos.. evitarlo por favor");
            MSpriteData[] aux = new MSpriteData[spriteId + 1];
            for(int i = 0; i < spriteData.length; i++)
                aux[i] = spriteData[i];
            spriteData = aux;
        }

        try {
            poolId = spriteId;
            // Data is loaded only into an empty slot, so later sprites with the same id reuse the
            // first one's data and their own paths go unused.
            if(spriteData[poolId] == null)
                spriteData[poolId] = MSpriteLoader.loadMSprite(spriteImagePath, sprDataPath);
        } catch(Exception ex) {
            System.out.println("error al tratar de crear data de sprites");
            ex.printStackTrace();
        }
    }
    
    /**
     * animationTable holds two entries per animation, its first and last global frame, both
     * inclusive; an out-of-range index leaves the current animation as it is.
     */
    public void setAnimation(int animationIndex)
    {
        if(animationIndex < 0 || animationIndex >= (spriteData[poolId].animationTable.length >>> 1))
            return;
        animation   = animationIndex;
        int index    = animation << 1;
        // Example: entries 4 and 7 give frameCount 7 - 4 + 1 = 4.
        frameCount     = spriteData[poolId].animationTable[index + 1] - spriteData[poolId].animationTable[index] + 1;
        setFrame(0);
        loopFinished = false;
    }
    
    public int getAnimation()
    {
        return animation;
    }
    
    public int getFrameCount()
    {
        return frameCount;
    }
    
    public int getCurrentFrame()
    {
        return frame;
    }
    
    /**
     * Returns how many framePoolTable entries the current frame spans, four per element: a range
     * from 12 to 24 gives 12 for three elements.
     */
    public int getNumberOfFramesOfCurrentAnim()
    {
       int initAnim = spriteData[poolId].framePoolRanges[ frameIndex << 1],
           endAnim  = spriteData[poolId].framePoolRanges[(frameIndex << 1) + 1];
       return endAnim - initAnim;
    }
    
    /**
     * Turns a frame number within the current animation into a frame-pool entry and restarts the
     * frame timer, so a manual call delays the next update advance by the frame's full duration;
     * the number is not range-checked.
     */
    public void setFrame(int frameIndex)
    {
        frame               = frameIndex;
        lastFrameTime     = MainManager.currentTime;
        // Example: an animation starting at global frame 10 with frame 2 gives 12, and frameTable,
        // four entries per global frame, is read at 48.
        frameIndex         = spriteData[poolId].animationTable[(animation << 1)] + frame;
        // The parameter shadows the field, so the line above reused the local; only this line
        // writes the field.
        this.frameIndex    = spriteData[poolId].frameTable[frameIndex << 2];
    }

    public int getAnimationCount()
    {    
        return spriteData[poolId].animationTable.length >>> 1;
    }
    
    /**
     * Counts the current frame's collision rectangles (type 15), skipping each element's clip
     * index, x and y to reach its type.
     */
    public int getNumberOfCollisionRect()
    {
        int cant        = 0;
        int frameIndex  = spriteData[poolId].framePoolRanges[ this.frameIndex << 1];
        int count       = spriteData[poolId].framePoolRanges[(this.frameIndex << 1) + 1];
        for(; frameIndex < count; )
        {
            frameIndex++;
            frameIndex++;
            frameIndex++;
            byte type = (byte)spriteData[poolId].framePoolTable[frameIndex++];
            if(type == 15) // collision rectangle
                cant++;
        }
        
        return cant;
    }
    
    /**
     * Finds the index-th collision rectangle, counting from 0, and fills collisionRect with x, y
     * and the width and height from positionerRectangleClipPool, two entries per clip index;
     * returns null when the frame has no rectangle at that index.
     */
    public int[] getCollisionRect(int index)
    {
        // Starts at -1 so the first match counts as index 0.
        int cant        = -1;
        int frameIndex  = spriteData[poolId].framePoolRanges[ this.frameIndex << 1];
        int count       = spriteData[poolId].framePoolRanges[(this.frameIndex << 1) + 1];
        
        for(; frameIndex < count; )
        {
            int imageIndex = spriteData[poolId].framePoolTable[frameIndex++];
            int posX = spriteData[poolId].framePoolTable[frameIndex++];
            int posY = spriteData[poolId].framePoolTable[frameIndex++];
            byte type = (byte)spriteData[poolId].framePoolTable[frameIndex++];
            
            if(type == 15) // collision rectangle
            {
                cant++;
                if(cant == index)
                {
                    imageIndex = imageIndex << 1;
                    collisionRect[2] = spriteData[poolId].positionerRectangleClipPool[imageIndex++];
                    collisionRect[3] = spriteData[poolId].positionerRectangleClipPool[imageIndex];
                    // posX and posY here are the element's locals, which shadow the fields, so the
                    // rectangle is relative to the sprite position and not moved by it.
                    collisionRect[0] = posX;
                    collisionRect[1] = posY;
                    
                    return collisionRect;
                }
            }
        }
        
        return null;
    }
    
    public void update()
    {
        // This restore runs on the update call after the one that set loopFinished, that is once
        // the pushed animation has entered its last frame.
        if(hasPushed && loopFinished)
        {
            hasPushed           = false;
            setAnimation(pushedAnimation);
        }
        int i = spriteData[poolId].animationTable[(animation << 1)] + frame;
        // The second frameTable slot is the duration in steps of 100; integer division means
        // duration 3 advances once the difference reaches 300, while 299 gives 2 and waits.
        if((long)((MainManager.currentTime - lastFrameTime) / 100L) < (long)spriteData[poolId].frameTable[(i << 2) + 1])
            return;
        lastFrameTime = MainManager.currentTime;
        // Set when stepping off the second-to-last frame, so it is true while the last frame
        // shows: with frameCount 4 it turns true on the step from frame 2 to 3, and with
        // frameCount 1 on every step. Only setAnimation clears it.
        if(frame >= frameCount - 2)
            loopFinished = true;
        // Wraps to frame 0 after the last frame, so animations loop until changed.
        if(frame >= frameCount - 1)
        {
            setFrame(0);
            return;
        } else
        {
            setFrame(frame + 1);
            return;
        }
    }
    
    /**
     * Plays an animation once and then returns to the current one; only one level is saved, so a
     * second push before the restore makes the first pushed animation the one restored. An invalid
     * index changes nothing.
     */
    public void pushAnimation(int animation)
    {
        if(animation < 0 || animation >= (spriteData[poolId].animationTable.length >>> 1))
            return;
        hasPushed        = true;
        pushedAnimation = this.animation;
        setAnimation(animation);
    }
    
    public boolean hasPushedAnimation()
    {
        return hasPushed;
    }
    
    /**
     * Draws every element of the current frame at posX, posY plus its offset, shapes included;
     * when the shared image is not loaded it prints and draws nothing, even for a frame of shapes
     * only.
     */
    public void drawFrame(Graphics g)
    {
        if(spriteData[poolId].poolImage == null)
        {
            System.out.println("no hay imagenes cargadas para esta sprite: " + spriteData[poolId].imagePath);
            return;
        }
        int initFrame = spriteData[poolId].framePoolRanges[ frameIndex << 1],
            endFrame  = spriteData[poolId].framePoolRanges[(frameIndex << 1) + 1];
        
        // each frame element is stored as: clip index, x, y, type
        for(; initFrame < endFrame; )
        {
            int imageIndex = spriteData[poolId].framePoolTable[initFrame++];
            int relativeX  = spriteData[poolId].framePoolTable[initFrame++];
            int relativeY  = spriteData[poolId].framePoolTable[initFrame++];
            byte type      = (byte)spriteData[poolId].framePoolTable[initFrame++];
            drawElement(g, relativeX, relativeY, imageIndex, type, true);
        }
    }
    
    /**
     * Draws only the current frame's image elements that overlap the camera rectangle; all odd
     * types, shapes and collision rectangles, are skipped.
     */
    public void drawFrameOnCamera(Graphics g, int cameraX, int cameraY, int cameraW, int cameraH)
    {
        if(spriteData[poolId].poolImage == null)
        {
            System.out.println("no hay imagenes cargadas para esta sprite");
            return;
        }
        int initFrame = spriteData[poolId].framePoolRanges[ frameIndex << 1],
            endFrame  = spriteData[poolId].framePoolRanges[(frameIndex << 1) + 1];
        
        for(; initFrame < endFrame; )
        {
            int imageIndex = spriteData[poolId].framePoolTable[initFrame++];
            int relativeX  = spriteData[poolId].framePoolTable[initFrame++];
            int relativeY  = spriteData[poolId].framePoolTable[initFrame++];
            byte type      = (byte)spriteData[poolId].framePoolTable[initFrame++];
            
            // only image elements are drawn on camera
            if(type == 15 ||
               type == 3  ||
               type == 1  ||
               type == 5  ||
               type == 7  ||
               type == 9  ||
               type == 11 ||
               type == 13)
                continue;
            
            // imageClipPool holds four entries per clip: x, y, width, height.
            int clipIndex   = imageIndex << 2;
            int imageWidth  = spriteData[poolId].imageClipPool[clipIndex + 2],
                imageHeight = spriteData[poolId].imageClipPool[clipIndex + 3];
            
            // The clauses pair an image left edge left of or inside the camera with a top edge
            // above or inside it; together they form an inclusive overlap test, so touching edges
            // count. Example: camera 100,100 of 50x50 and an image at 90,120 of width 20 match
            // clause two, since 90 <= 100 <= 110 and 100 <= 120 <= 150.
            if(posX + relativeX                 <= cameraX              &&
               posX + relativeX + imageWidth    >= cameraX              &&
               posY + relativeY                 <= cameraY              &&
               posY + relativeY + imageHeight   >= cameraY              ||
               
               posX + relativeX                 <= cameraX              &&
               posX + relativeX + imageWidth    >= cameraX              &&
               posY + relativeY                 >= cameraY              &&
               posY + relativeY                 <= cameraY + cameraH    ||
               
               posX + relativeX                 >= cameraX              &&
               posX + relativeX                 <= cameraX + cameraW    &&
               posY + relativeY                 >= cameraY              &&
               posY + relativeY                 <= cameraY + cameraH    ||
               
               posX + relativeX                 >= cameraX              &&
               posX + relativeX                 <= cameraX + cameraW    &&
               posY + relativeY                 <= cameraY              &&
               posY + relativeY + imageHeight   >= cameraY)
            {
                drawElement(g, relativeX, relativeY, imageIndex, type, false);
            }
        }
    }
    
    /**
     * Returns {minX, minY, maxX, maxY} of the current frame's image elements relative to the
     * sprite position, not a width and height; bounds start at 0, so the box always holds the
     * origin. Example: one 10x10 image at 5,5 gives {0,0,15,15}, and a frame without images gives
     * all zeros.
     */
    public int[] getFrameRect()
    {
        int minX = 0, minY = 0, maxX = 0, maxY = 0;
        int initFrame = spriteData[poolId].framePoolRanges[ frameIndex << 1],
            endFrame  = spriteData[poolId].framePoolRanges[(frameIndex << 1) + 1];
        
        for(; initFrame < endFrame; )
        {
            int imageIndex = spriteData[poolId].framePoolTable[initFrame++];
            int relativeX  = spriteData[poolId].framePoolTable[initFrame++];
            int relativeY  = spriteData[poolId].framePoolTable[initFrame++];
            byte type      = (byte)spriteData[poolId].framePoolTable[initFrame++];
            
            // Even types are images; shapes and collision rectangles are left out.
            if((type & 1) == 0)
            {
                // Steps past the clip's x and y to reach its width and height.
                imageIndex = imageIndex << 2;
                imageIndex++;
                imageIndex++;
                int imageWidth = spriteData[poolId].imageClipPool[imageIndex++];
                int imageHeight = spriteData[poolId].imageClipPool[imageIndex];
                
                if(relativeX < minX)
                    minX = relativeX;
                if(relativeX + imageWidth > maxX)
                    maxX = relativeX + imageWidth;
                if(relativeY < minY)
                    minY = relativeY;
                if(relativeY + imageHeight > maxY)
                    maxY = relativeY + imageHeight;
            }
        }
        
        int rect[] = {minX, minY, maxX, maxY};
        
        return rect;
    }
    
    // even types are images (bits 1-2 select the transform); odd types are shapes
    private void drawElement(Graphics g, int relativeX, int relativeY, int imageIndex,
                             byte type, boolean setColor)
    {
        // imageIndex points into the pool for the element's kind: imageClipPool for images, or the
        // ellipse, line, rectangle or rounded-rectangle pool for shapes. Type 15 has no branch and
        // is never drawn, and shapes draw only when setColor is true.
        if((type & 1) == 0)
        {
            int transformation = (byte)(type & 7);
            int cx = imageIndex << 2, clipX     = spriteData[poolId].imageClipPool[cx++],
                                      clipY     = spriteData[poolId].imageClipPool[cx++],
                                      clipW     = spriteData[poolId].imageClipPool[cx++],
                                      clipH     = spriteData[poolId].imageClipPool[cx];
            
            int transform                       = TRANS_NONE,    drawX = relativeX + posX,
                                                                 
                                                                 drawY = relativeY + posY;
            
            // Bits 1 and 2 pick the transform: 1 mirrors, 2 rotates by 180, and 0 or 3 draw as is;
            // type 4 gives (4 & 7) >> 1 = 2, the rotation.
            transformation                                     >>= 1;
            if(transformation == 1)
                transform                                       = TRANS_MIRROR;
            else
            if(transformation == 2)
                transform                                      = TRANS_ROT180;
            
            // MIDP treats an anchor of 0 as TOP | LEFT, so drawX, drawY is the clip's top-left
            // corner.
            g.drawRegion(spriteData[poolId].poolImage, clipX, clipY, clipW, clipH, transform, drawX, drawY, 0);
        } else
        if(type == 1 || type == 3)
        {                        
            // ellipseClipPool holds five entries per arc: width, height, start angle, the angle
            // passed as the arc extent, and color; type 3 fills, type 1 outlines.
            int paramIndex                = imageIndex * 5;
            if(setColor)
            {
                int sizeW                 = spriteData[poolId].ellipseClipPool[paramIndex++],
                    sizeH                 = spriteData[poolId].ellipseClipPool[paramIndex++],    drawX = relativeX + posX,
                    initAngle             = spriteData[poolId].ellipseClipPool[paramIndex++],    drawY = relativeY + posY;
                    
                int finalAngle            = spriteData[poolId].ellipseClipPool[paramIndex++],
                    rgbColor              = spriteData[poolId].ellipseClipPool[paramIndex  ],
                    fill                  = type == 3 ? 1 : 0;
                    
                g.setColor(rgbColor);
                if(fill != 0)
                    g.fillArc(drawX, drawY, sizeW, sizeH, initAngle, finalAngle);
                else
                    g.drawArc(drawX, drawY, sizeW, sizeH, initAngle, finalAngle);
            }
        } else if(type == 5) {                
            // lineClipPool holds three entries per line: end x and end y relative to the sprite
            // position, then color.
            int paramIndex        = imageIndex * 3;
            if(setColor)
            {
                // The line runs from the element's position to the pool's end point.
                int endX          = spriteData[poolId].lineClipPool[paramIndex++] + posX,
                    endY          = spriteData[poolId].lineClipPool[paramIndex++] + posY,
                    startX        = relativeX + posX,   startY = relativeY + posY,
                    rgbColor      = spriteData[poolId].lineClipPool[paramIndex  ];
                    
                g.setColor(rgbColor);
                g.drawLine(startX, startY, endX, endY);
            }
        } else if(type == 7 ||
                  type == 9) {
                
            // rectangleClipPool holds three entries per rectangle: width, height, color; type 9
            // fills, type 7 outlines.
            int paramIndex        = imageIndex * 3;
            if(setColor)
            {
                int sizeW         = spriteData[poolId].rectangleClipPool[paramIndex++],
                    sizeH         = spriteData[poolId].rectangleClipPool[paramIndex++],
                    rgbColor      = spriteData[poolId].rectangleClipPool[paramIndex  ],
                    fill          = type == 9 ? 1 : 0;
                    
                g.setColor(rgbColor);
                if(fill != 0)
                    g.fillRect(relativeX + posX, relativeY + posY, sizeW, sizeH);
                else
                    g.drawRect(relativeX + posX, relativeY + posY, sizeW, sizeH);
            }
        } else if(type == 11 ||
                  type == 13) {
                
            // roundedRectangleClipPool holds five entries: width, height, arc width, arc height,
            // color; type 13 fills, type 11 outlines.
            int paramIndex          = imageIndex * 5;
            if(setColor) 
            {
                int sizeW           = spriteData[poolId].roundedRectangleClipPool[paramIndex++],
                    sizeH           = spriteData[poolId].roundedRectangleClipPool[paramIndex++],
                    arcW            = spriteData[poolId].roundedRectangleClipPool[paramIndex++],
                    arcH            = spriteData[poolId].roundedRectangleClipPool[paramIndex++],    drawX = relativeX + posX,
                    rgbColor        = spriteData[poolId].roundedRectangleClipPool[paramIndex  ],    drawY = relativeY + posY,
                    fill            = type == 13 ? 1 : 0;

                g.setColor(rgbColor);
                if(fill != 0)
                    g.fillRoundRect(drawX, drawY, sizeW, sizeH, arcW, arcH);
                else
                    g.drawRoundRect(drawX, drawY, sizeW, sizeH, arcW, arcH);
            }
        }
    }
    
    /**
     * Returns a new array on each call, so changing it does not move the sprite.
     */
    public int[] getSpritePos()
    {
        int position[] = {posX, posY};
        return position;
    }
    
    public void setDrawPos(int x, int y)
    {
        positionSetted = true;
        posX = x;
        posY = y;
    }
    
    public void setDrawPosX(int x)
    {
        positionSetted = true;
        posX = x;
    }
    
    public void setDrawPosY(int y)
    {
        positionSetted = true;
        posY = y;
    }
    
    public boolean isPositionSetted()
    {
        return positionSetted;
    }
    
    /**
     * Unlike the setDrawPos methods, leaves positionSetted unchanged.
     */
    public void addSpritePositionBy(int extraX, int extraY)
    {
        posX += extraX;
        posY += extraY;
    }
    
    public boolean loopFinished()
    {
        return loopFinished;
    }
    
    public void loadPoolImage()
    {
        // Loads into the shared data, so every sprite with this id gets the image.
        spriteData[poolId].loadPoolImage();
    }
    
    public void unloadPoolImage()
    {
        // Clears the image for every sprite sharing this id; their drawFrame calls print and draw
        // nothing until loadPoolImage runs again.
        spriteData[poolId].poolImage = null;
    }
    
    public void unloadSpriteData()
    {
        // Empties the shared slot for this id; a sprite built later with the same id reloads it,
        // because loadData only fills empty slots.
        spriteData[poolId] = null;
    }
    
    /**
     * Returns one {startX, startY, endX, endY} row per line element (type 5) of the current frame,
     * all relative to the sprite position, or prints and returns null when there are none.
     */
    public int[][] getFrameLines()
    {
        int countLines            = 0,
            frameIndex            = spriteData[poolId].framePoolRanges[ this.frameIndex << 1],
            count                 = spriteData[poolId].framePoolRanges[(this.frameIndex << 1) + 1];
        
        // First pass only counts lines, so the array can be sized before the second pass fills it.
        for(int i = frameIndex; i < count; )
        {
            i++;
            i++;
            i++;
            
            byte type = (byte)spriteData[poolId].framePoolTable[i++];
            if(type == 5) // line
                countLines++;
        }
        
        int linePos[][];
        if(countLines <= 0)
        {
            System.out.println("no hay lineas cargadas en el frame");
            return null;
        } else
        {
            linePos = new int[countLines][4];
        }
        
        int i       = 0, 
            clipIndex,            paramIndex,           j = spriteData[poolId].framePoolRanges[ this.frameIndex << 1],
            relativeY,            relativeX,            k = spriteData[poolId].framePoolRanges[(this.frameIndex << 1) + 1];
        
        for(; j < k; )
        {
            clipIndex  = spriteData[poolId].framePoolTable[j++];
            relativeX  = spriteData[poolId].framePoolTable[j++];
            relativeY  = spriteData[poolId].framePoolTable[j++];
            byte type  = (byte)spriteData[poolId].framePoolTable[j++];
            
            if(type == 5) // line
            {
                paramIndex        = clipIndex * 3;
                
                linePos[i][0]     = relativeX;
                linePos[i][1]     = relativeY;
                linePos[i][2]     = spriteData[poolId].lineClipPool[paramIndex++];
                linePos[i][3]     = spriteData[poolId].lineClipPool[paramIndex];
                i++;
            }
        }
        return linePos;
    }
}
