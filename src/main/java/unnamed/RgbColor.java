package unnamed;

/**
 * Mutable red, green and blue triple; the values are not range-checked.
 */
public class RgbColor
{
   private int red;
   private int green;
   private int blue;
   
   public RgbColor()
   {
   }
   
   public RgbColor(int red, int green, int blue)
   {
      this.red   = red;
      this.green = green;
      this.blue  = blue;
   }

   /**
    * @return the red
    */
   public int getRed()
   {
      return red;
   }

   /**
    * @param red the red to set
    */
   public void setRed(int red)
   {
      this.red = red;
   }

   /**
    * @return the green
    */
   public int getGreen()
   {
      return green;
   }

   /**
    * @param green the green to set
    */
   public void setGreen(int green)
   {
      this.green = green;
   }

   /**
    * @return the blue
    */
   public int getBlue()
   {
      return blue;
   }

   /**
    * @param blue the blue to set
    */
   public void setBlue(int blue)
   {
      this.blue = blue;
   }
   
   /**
    * Reads the three components from bundle keys 8000, 8001 and 8002; each is passed through as
    * stored.
    */
   public static RgbColor readFrom(Bundle bundle)
   {
      RgbColor color = new RgbColor();
      
      color.setRed(bundle.getInt(8000));
      color.setGreen(bundle.getInt(8001));
      color.setBlue(bundle.getInt(8002));
      
      return color;
   }
}
