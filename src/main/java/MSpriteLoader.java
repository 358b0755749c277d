/*
 * Decodes a sprite data resource into an MSpriteData by reading its sections in a fixed order. The
 * order is animations, frames, the per-frame pool, image clips, ellipses, lines, rectangles,
 * rounded rectangles and positioners. Each section begins with a count and is stored as a flat
 * array with a fixed number of values per record. All tables are assigned only after every section
 * has been read. Any failure reaches the caller unchecked.
 */
import java.io.DataInputStream;

public class MSpriteLoader {
   public static MSpriteData loadMSprite(String imagePath, String dataPath) {
      try {
         MSpriteData data = new MSpriteData(imagePath);
         DataInputStream stream = new DataInputStream(MSpriteLoader.class.getResourceAsStream(dataPath));

         short[] animations;
         short[] frames;
         short[] framePool;
         short[] framePoolRanges;
         short[] imageClips;
         short[] imageIndices;
         int[] ellipses;
         int[] lines;
         int[] rectangles;
         int[] roundedRects;
         short[] positioners;

         try {
            // A leading short and a UTF string are read and discarded so that the reads below line
            // up.
            stream.readShort();
            stream.readUTF();
            // The animation count is a single signed byte. Each animation takes two shorts, stored
            // at 2*i and 2*i+1.
            int count = stream.readByte();
            animations = new short[count << 1];

            int i;
            for(i = 0; i < count; ++i) {
               animations[i << 1] = stream.readShort();
               animations[(i << 1) + 1] = stream.readShort();
            }

            // Each frame stores four values: a short, a byte widened to short, and two shorts.
            count = stream.readShort();
            frames = new short[count << 2];

            for(i = 0; i < count; ++i) {
               frames[i << 2] = stream.readShort();
               frames[(i << 2) + 1] = (short)stream.readByte();
               frames[(i << 2) + 2] = stream.readShort();
               frames[(i << 2) + 3] = stream.readShort();
            }

            // size is the total number of shorts in the pool. framePoolRanges keeps, for each
            // frame, its first pool index and its inclusive last one. For example, a first frame
            // with 2 entries reads 8 values, giving the range 0 to 7.
            short size = stream.readShort();
            framePool = new short[size];
            short frameCount = stream.readShort();
            short poolIndex = 0;
            framePoolRanges = new short[frameCount << 1];

            int entries;
            int j;
            for(i = 0; i < frameCount; ++i) {
               framePoolRanges[i << 1] = poolIndex;
               entries = stream.readShort();

               for(j = 0; j < entries; ++j) {
                  framePool[poolIndex++] = stream.readShort();
                  framePool[poolIndex++] = stream.readShort();
                  framePool[poolIndex++] = stream.readShort();
                  framePool[poolIndex++] = stream.readByte();
               }

               framePoolRanges[(i << 1) + 1] = (short)(poolIndex - 1);
            }

            // size is the total number of clips across all images, with four shorts allocated per
            // clip. The byte that follows is the number of images.
            size = stream.readShort();
            int clipCount = stream.readByte();

            short k;
            imageClips = new short[size << 2];
            j = 0;
            int imageCount = clipCount;
            imageIndices = new short[clipCount];
            int clipOffset = 0;

            for(int imageIndex = 0; imageIndex < imageCount; ++imageIndex) {
                  // Stores each image's first clip number, not its array offset. For example,
                  // images with 3 and 2 clips get 0 and 3.
                  imageIndices[imageIndex] = (short)clipOffset;
                  clipCount = stream.readShort();

                  for(k = 0; k < clipCount; ++k) {
                     imageClips[j++] = stream.readShort();
                     imageClips[j++] = stream.readShort();
                     imageClips[j++] = stream.readShort();
                     imageClips[j++] = stream.readShort();
                  }

                  clipOffset += clipCount;
            }

            size = stream.readShort();
            // Each ellipse takes five values: four shorts and then an int.
            ellipses = new int[size * 5];

            for(i = 0; i < size; ++i) {
               ellipses[i * 5] = stream.readShort();
               ellipses[i * 5 + 1] = stream.readShort();
               ellipses[i * 5 + 2] = stream.readShort();
               ellipses[i * 5 + 3] = stream.readShort();
               ellipses[i * 5 + 4] = stream.readInt();
            }

            size = stream.readShort();
            // Each line takes three values: two shorts and then an int.
            lines = new int[size * 3];

            for(i = 0; i < size; ++i) {
               lines[i * 3] = stream.readShort();
               lines[i * 3 + 1] = stream.readShort();
               lines[i * 3 + 2] = stream.readInt();
            }

            size = stream.readShort();
            // Each rectangle takes three values, laid out the same way as a line.
            rectangles = new int[size * 3];

            for(i = 0; i < size; ++i) {
               rectangles[i * 3] = stream.readShort();
               rectangles[i * 3 + 1] = stream.readShort();
               rectangles[i * 3 + 2] = stream.readInt();
            }

            size = stream.readShort();
            // Each rounded rectangle takes five values, laid out the same way as an ellipse.
            roundedRects = new int[size * 5];

            for(i = 0; i < size; ++i) {
               roundedRects[i * 5] = stream.readShort();
               roundedRects[i * 5 + 1] = stream.readShort();
               roundedRects[i * 5 + 2] = stream.readShort();
               roundedRects[i * 5 + 3] = stream.readShort();
               roundedRects[i * 5 + 4] = stream.readInt();
            }

            size = stream.readShort();
            // Each positioner takes two shorts.
            positioners = new short[size << 1];

            for(i = 0; i < size; ++i) {
               positioners[i << 1] = stream.readShort();
               positioners[(i << 1) + 1] = stream.readShort();
            }
         } catch (Exception e) {
            throw e;
         } finally {
            // The stream is closed whether parsing succeeds or fails.
            stream.close();
         }

         // The fields are filled only after every section has been read, so a caller never
         // receives a partly filled object.
         data.animationTable = animations;
         data.frameTable = frames;
         data.framePoolRanges = framePoolRanges;
         data.framePoolTable = framePool;
         data.imageClipPool = imageClips;
         data.ellipseClipPool = ellipses;
         data.lineClipPool = lines;
         data.rectangleClipPool = rectangles;
         data.roundedRectangleClipPool = roundedRects;
         data.positionerRectangleClipPool = positioners;
         data.imageIndexTable = imageIndices;
         return data;
      } catch (Throwable thrown) {
         // sneakyThrow always throws, so this throw never runs. It only lets the statement compile
         // as a throw.
         throw MSpriteLoader.<RuntimeException>sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
