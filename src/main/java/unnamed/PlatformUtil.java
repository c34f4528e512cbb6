/*
 * Maps the device's platform system properties to a small numeric platform id, uses that id to
 * choose paddings, and tests once whether alpha drawing takes effect. The id is worked out again
 * on each padding call, while the alpha result is cached in two static flags.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Utility class for platform specific queries and utilities
 */
public class PlatformUtil
{
   private static boolean alphaSupported;
   private static boolean alphaChecked;
   
   private PlatformUtil()
   {
   }
   
   public static int getPlatformId()
   {
      // A missing property becomes an empty string, and the value is lowercased so the prefix
      // checks below ignore case.
      String platform = System.getProperty("microedition.platform");
      if (platform == null) platform = "";
      platform = platform.toLowerCase();
      
      if ("j2me".equals(platform) && 
          System.getProperty("device.model") != null)
         return 5; 
      else
      {
         if (platform.startsWith("nokia"))
         {
      		return 1;
         }
         
         if (platform.startsWith("sonyericsson"))
         {
      		return 4;
         }
         
         if (platform.startsWith("samsung"))
         {
      		return 2;
         }
         
         if (platform.startsWith("lg"))
         {
      		return 3;
         }
         
         if (platform.startsWith("zte"))
         {
      		return 6;
         }

         if (platform.startsWith("blackberry"))
         {
      		return 9;
         }
         
         // In case of unknown manufacturer
         if (System.getProperty("device.model") != null)
         {
            // Unknown prefixes still get id 2 when a device model is reported; only with no match
            // and no model is the result -1.
            return 2;
         }
      }
      
      return -1;
   }
   
   /**
    * Get padding for currently detected device
    * @return int X padding value
    */
   public static int getDefaultPadding()
   {
      int padding = 35;
      
      int platformId = getPlatformId();
      
      // Ids 4 and 2 get 42 instead of 35; getAlternatePadding checks the same ids but returns 35
      // instead of 48.
      if (platformId == 4 || 
            platformId == 2)
      {
         padding = 42; 
      }
      
      return padding;
   }
   
   /**
    * Get 'alternative' padding for currently detected device
    * @return int X padding value
    */
   public static int getAlternatePadding()
   {
      int padding = 48;
      int platformId = getPlatformId();
      if (platformId == 4 ||
            platformId == 2)
      {
         padding = 35;
      }
      
      return padding;
   }
   
   public static boolean supportsAlphaBlending()
   {
      if (!alphaChecked)
      {
         int pixelSpan = 10;
         // With a scan length of 0, drawRGB repeats these same ten values on every row of the 10
         // by 10 image.
         int[] pixels = new int[pixelSpan];
         for(int i = 0; i < pixels.length; i++)
         {
            pixels[i] = 0x99000000;
         }
         
         try
         {
            Image i = Image.createImage(pixelSpan, pixelSpan);
            Graphics g = i.getGraphics();
            g.drawRGB(pixels,0,0, 0,0, pixelSpan,pixelSpan, true);
            // Reads back one row and compares one of its pixels with a fixed value to decide the
            // result.
            i.getRGB(pixels, 0, pixelSpan, 0,7,pixelSpan, 1);
            if (pixels[4] == 0xFFFFFFFF)
            {
               alphaSupported = true;
            }
         }
         catch(Exception e)
         {
            // An exception during the test also reports support.
            alphaSupported = true;
         }
         
         // Set after either path, so the test runs only once per run.
         alphaChecked = true;
      }
      
      return alphaSupported;
   }
}
