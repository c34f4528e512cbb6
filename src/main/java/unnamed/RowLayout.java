/*
 * Lays the group's items out in a single row, left to right with spacing between them, and scrolls
 * the row so the focused item stays in view. layoutItem records each item's relative position, the
 * row's height and width, and whether the row is wider than its parent. paintRow and focusItem use
 * those results, so layout must run first. A second pass then places items vertically inside the
 * row by their alignment.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class RowLayout extends BaseLayout
{
   // If layout contents don't fit to width, allow horizontal scrolling
   private boolean              scrollable;
   /**
    * Set by layoutItem from the row item's flags; makes paintRow end the content at the layout's
    * right edge.
    */
   private boolean              alignRight;
   
   public RowLayout()
   {
      expandWidth  = false;
      expandHeight = true;
      expandBoth   = false;
   }
   
   protected void layoutItem(Item rowItem, 
                             int alignment,
                             int parentWidth, 
                             int parentHeight)
   {
      Layout container = (Layout)rowItem;
      
      int focusIndex = container.getFocusIndex();

      int maxX     = 0;

      Item[] itemArray = container.getItems();
      
      int rowHeight = 0;

      for (int i = 0; i < itemArray.length; i++)
      {
         Item item = itemArray[i];
         
         // Each item is laid out against the full parent width, and the tallest one sets the row
         // height.
         int height = item.layoutHeight(parentWidth, parentWidth,
                                        parentHeight);
         int width  = item.itemWidth;
         
         if (height > rowHeight)
         {
            rowHeight = height;
         }
         
         // A flexible last item that fits is pushed to the right edge: with parentWidth 100, maxX
         // 40 and an item width of 30, it starts at 70.
         boolean endItem = (i == itemArray.length - 1);
         
         // Set item to last position if last item fits
         if (endItem && 
             item.isFlexible() && 
             item.itemWidth + maxX < parentWidth)
         {
            maxX = parentWidth - item.itemWidth; 
         }
         
         int x = maxX;
         
         item.relativeX = maxX;
         item.relativeY = 0;

         // No spacing follows the last item, so maxX ends as the row's content width.
         maxX   += width + (endItem? 0: spacing);
         
         // When the focused item starts left of the visible area or ends past the parent width,
         // the row scrolls by the amount needed.
         if (i == focusIndex)
         {
            if (x + getScrollLeft() < 0)
            {
               scrollBy(-x, true);
            }
            else if (maxX + getScrollOffset() > parentWidth)
            {
               scrollBy(parentWidth - maxX, true);
            }
            
            focusedItem = item;
         }
         
         if (item.dirty != 0)
         {
            focusState = 3;
         }
      }
      
      for (int i = 0; i < itemArray.length; i++)
      {
         Item item = itemArray[i];
         if (item.isCentered())
         {
            // Runs once the row height is known: centred items get half the spare height and
            // right-aligned items all of it. With row height 20 and item height 10, the offsets
            // are 5 and 10.
            item.relativeY += (rowHeight - item.itemHeight) >> 1;
         }
         else if (item.isRightAligned())
         {
            item.relativeY += rowHeight - item.itemHeight;
         }
      }
      
      // Set bounds
      this.contentHeight = rowHeight;
      
      // Scrolling is only needed when the laid-out row is wider than the parent.
      if (maxX > parentWidth)
      {
         scrollable = true;
      }
      else
      {
         scrollable = false;
      }
      this.contentWidth  = maxX;
      
      // Both flag bits must be set on the row item.
      if ((rowItem.getFlags() & 2) == 2 &&
          (rowItem.getFlags() & 0x800) == 0x800)
      {
         alignRight = true;
      }
      else
      {
         alignRight = false;
      }
   }
   
   public StyleAttributes focusItem(int type, Item item, int row, StyleAttributes border)
   {
      if (item != null)
      {
         if (scrollable && item != null)
         {
            // Scrolls only when the row is scrollable, and then just enough to bring the item's
            // left or right edge inside the width.
            if (getScrollOffset() + item.relativeX < 0)
            {
               scrollBy(-item.relativeX, true);
            }
            else if (getScrollOffset() + item.relativeX + item.itemWidth > width)
            {
               scrollBy(width - item.relativeX - item.itemWidth, true);
            }
         }
         return super.focusItem(type, item, row, border);
      }
      // A null item gets no focus handling and returns null.
      return null;
   }

   protected void readAttributes(StyleAttributes border)
   {
      super.readAttributes(border);
   }
   
   protected void paintRow(Layout panel,
                           Item[] itemArray,
                           int x, 
                           int y,
                           int width,
                           int layoutX,
                           int clipX,
                           int clipY,
                           int clipWidth, 
                           int clipHeight,
                           Graphics g)
   {
      // Right-aligned rows start contentWidth to the left of layoutX.
      if (alignRight)
      {
         x = layoutX - contentWidth;
      }
      if (scrollable)
      {
         // A scrollable row is clipped to its own area while painting, and the clip is reset to
         // the passed rectangle afterwards; the items are drawn shifted by the scroll amount.
         g.clipRect(x, y, layoutX - x + 1, contentHeight + 1);
      }
      super.paintRow(panel, itemArray, x + getScrollLeft(), y, width, layoutX, 
                     clipX, clipY, clipWidth, clipHeight, g);
      if (scrollable)
      {
         g.setClip(clipX, clipY, clipWidth, clipHeight);
      }
   }
}
