/*
 * Holds one sprite's decoded tables, which MSpriteLoader fills in, along with the path of its pool
 * image. The image is loaded lazily and only once.
 */
import javax.microedition.lcdui.Image;

public class MSpriteData {
   public short[] animationTable;
   public short[] frameTable;
   public short[] imageClipPool;
   public int[] ellipseClipPool;
   public int[] lineClipPool;
   public int[] rectangleClipPool;
   public int[] roundedRectangleClipPool;
   public short[] positionerRectangleClipPool;
   public short[] imageIndexTable;
   short[] framePoolRanges;
   protected Image poolImage;
   protected String imagePath;
   public short[] framePoolTable;

   protected MSpriteData(String imagePath) {
      this.imagePath = imagePath;
   }

   public void loadPoolImage() {
      try {
         // A failure prints the path and leaves the image null, so a later call tries again.
         if(this.poolImage == null) {
            this.poolImage = Image.createImage(this.imagePath);
         }
      } catch (Exception e) {
         System.out.println("no se puede cargar imagen: " + this.imagePath);
      }

   }
}
