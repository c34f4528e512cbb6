/*
 * Flows the group's items into lines no wider than the given width. Each finished line is aligned
 * horizontally, and each item is aligned vertically within its line. layoutLines records each
 * item's relative position and sets the content size to the widest line and the summed line
 * heights. layoutItem runs the base layout first and then this flow.
 */
package unnamed;

public class WrapLayout extends BaseLayout
{
   protected void layoutItem(Item item, int alignment, int maxWidth, int maxHeight)
   {
      super.layoutItem(item, alignment, maxWidth, maxHeight);
      
      layoutLines(group.getItems(), alignment, maxWidth, maxHeight);
   }

   /**
    * Places the items in lines no wider than maxWidth.
    */
   public void layoutLines(Item[] itemArray, int alignment, int maxWidth, int maxHeight)
   {
      int totalWidth   = 0;
      int totalHeight  = 0;
      int maxLineHeight = 0;
      // Index of the first item on the current line, passed to alignLine when the line ends.
      int lineStart = 0;
      
      int widestLine = 0;
      
      for (int index = 0; index < itemArray.length; index++)
      {
         Item item = itemArray[index];

         int flags = item.getFlags();

         // Force linebreak or wrap if item doesn't fit
         if ((flags & 0x100) == 0x100 ||
             totalWidth + item.getPreferredWidth() > maxWidth)
         {
            // A line is ended before this item when its flag bit 0x100 is set or its preferred
            // width would overflow. An empty current line has height 0, so nothing is aligned in
            // that case.
            if (maxLineHeight != 0)
            {
               // Align previous finished line
               alignLine(itemArray, lineStart, index - 1,
                     totalWidth, maxLineHeight, maxWidth);
               
               totalHeight += maxLineHeight + lineSpacing;
               maxLineHeight = 0;
            }
            
            if (totalWidth > widestLine)
            {
               widestLine = totalWidth;
            }
            
            lineStart = index;
            totalWidth   = 0;
         }

         item.relativeX = totalWidth;
         item.relativeY = totalHeight;

         // An item wider than the whole line is laid out again to the room left on its line.
         if (item.itemWidth > maxWidth)
         {
            item.layoutWidth(maxWidth - totalWidth, 
                  maxWidth - totalWidth, 
                  maxHeight);
         }
         
         totalWidth   += item.itemWidth;
         if (item.itemHeight > maxLineHeight)
         {
            maxLineHeight = item.itemHeight;
         }

         // Force break if next item doesn't fit
         // Or line contains newline/paragraph
         if (totalWidth >= maxWidth ||
             (flags & 0x200) == 0x200 ||
             index == itemArray.length - 1)
         {
            // A line also ends after this item when it fills the width, carries flag bit 0x200, or
            // is the last item, and no line spacing is added after the last line. For example,
            // with width 100 and three items of width 40, the first two share a line and the third
            // starts a second line at x 0.
            if (maxLineHeight != 0)
            {
               // Align matched line
               alignLine(itemArray, lineStart, index,
                     totalWidth, maxLineHeight, maxWidth);
               
               totalHeight += maxLineHeight + (index == itemArray.length - 1 ? 0 : lineSpacing);
               maxLineHeight = 0;
            }
            
            if (totalWidth > widestLine)
            {
               widestLine = totalWidth;
            }
            
            lineStart = index + 1;
            totalWidth   = 0;
         }
      }

      if (totalWidth != 0)
      {
         if (maxLineHeight != 0)
         {
            // Align matched line
            alignLine(itemArray, lineStart, itemArray.length - 1, 
                  totalWidth, maxLineHeight, maxWidth);
            totalHeight += maxLineHeight;
         }
         if (totalWidth > widestLine)
         {
            widestLine = totalWidth;
         }
      }

      contentHeight = totalHeight;
      // The content width is the widest line, not maxWidth.
      contentWidth  = widestLine;
   }

   private void alignLine(Item[] lineItems, int start, int stop, int totalWidth,
         int height, int maxWidth)
   {
      int xOffset = 0;
      
      if (centered)
      {
         xOffset = (maxWidth - totalWidth) / 2;
      }
      else if (rightAligned)
      {
         xOffset = maxWidth - totalWidth;
      }

      for (int i = start; i <= stop; i++)
      {
         Item item = lineItems[i];

         int decMask = item.getFlags();

         // Items with both 0x30 bits set are centred vertically in the line, and those with only
         // 0x20 are dropped to its bottom.
         if ((decMask & 0x30) == 0x30)
         {
            item.relativeY += (height - item.itemHeight) / 2;
         }
         else if ((decMask & 0x20) == 0x20)
         {
            item.relativeY += height - item.itemHeight;
         }
         
         item.relativeX += xOffset;

         // right aligns last element
         if (i == stop
               && (decMask & 2) == 2)
         {
            // This overrides the offset added above, so the pinned item sits flush with maxWidth
            // whatever the line alignment.
            item.relativeX = maxWidth - item.itemWidth;
         }
      }
   }
}
