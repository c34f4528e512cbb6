/*
 * Lays out a choice group as a one-item switcher. Only the selected item is shown, with a left
 * arrow when an earlier item exists and a right arrow when a later one exists. layoutItem sizes
 * the shown item between two reserved arrow slots and records the arrow positions that paintArrows
 * then uses, so layout must run before painting. moveSelection steps one item for the left and
 * right key directions without wrapping. selectByPointer steps according to which half of the
 * group a tap falls in. Arrows are images read from the style attributes, or filled triangles in
 * the set colour when no image is loaded.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageSwitcher extends BaseLayout
{
   // Arrow colour, default BLACK
   private int color;
   
   // Optional image for left arrow
   private Image leftArrow;
   
   /**
    * Vertical offset of the left arrow image, centred on the content height by layoutItem.
    */
   private int leftArrowY;
   
   // Optional image for right arrow
   private Image rightArrow;
   private int rightArrowY;
   
   // Allow wraparound through list
   private boolean wrapAround;
   
   // Arrow size
   private int arrowSize = 10;
   
   /**
    * Index of the shown item; paintArrows compares it with the group size to decide which arrows
    * to draw.
    */
   private int currentIndex;
   
   // Currently shown item
   private transient CheckableItem currentItem;
   
   // Left border left offset
   private int leftX;
   
   // Left border triangle reference point on X axis 
   private int leftBase;
   
   // Right border offset on X axis
   private int rightX;
   
   /**
    * Total width given by the parent on the last layout.
    */
   private int width;
   
   public ImageSwitcher()
   {
      expandWidth = false;
   }
   
   /**
    * Uses the group's selected index, or 0 when nothing is selected, as both the focus and the
    * shown item.
    */
   protected void layoutItem(Item item, int alignment, int parentWidth, int parentHeight)
   {
      Layout choice = (Layout)item;

      int selectedIndex = ((ChoiceGroup)choice).getSelectedIndex();
      
      if (selectedIndex == -1)
      {
         selectedIndex = 0;
      }
      choice.focusIndex = selectedIndex;
      
      int arrowImageWidth  = 0;
      int arrowImageHeight = 0;
      
      if (leftArrow != null)
      {
         arrowImageWidth  = leftArrow.getWidth();
         arrowImageHeight = leftArrow.getHeight();
      }
      if (rightArrow != null && rightArrow.getWidth() > arrowImageWidth)
      {
         arrowImageWidth = rightArrow.getWidth();
         if (rightArrow.getHeight() > arrowImageHeight)
         {
            arrowImageHeight = rightArrow.getHeight();
         }
      }
      
      // With both images, the arrow slot takes the wider image's width, which can shrink it.
      // Otherwise the slot only grows to fit a single image and keeps that size across later
      // layouts.
      if (rightArrow != null && leftArrow != null)
      {
         // Use same width for both images
         arrowSize = arrowImageWidth;
      }
      else
      {
         if (arrowImageWidth > arrowSize)
         {
            arrowSize = arrowImageWidth;
         }
      }
      
      int contentHeight = 0;
      
      // Both sides reserve arrowSize plus spacing. For example, arrowSize 10, spacing 2 and
      // parentWidth 120 give reservedWidth 24, rightX 110 and 96 pixels for the item.
      int reservedWidth = (arrowSize + spacing) << 1;
      leftX   = 0;
      leftBase = arrowSize;
      rightX  = parentWidth - arrowSize;
      width = parentWidth;
      
      int availableWidth = parentWidth - reservedWidth;
      
      if (selectedIndex < choice.size())
      {
         CheckableItem selected = (CheckableItem)choice.getItem(selectedIndex);
         selected.isToggle = false;

         contentHeight = selected.layoutHeight(availableWidth,
                                               availableWidth,
                                               parentHeight);
         contentWidth = selected.layoutWidth(availableWidth,
                                             availableWidth,
                                             parentHeight) + reservedWidth;
         focusState = 3;

         currentItem = selected;
         currentIndex = selectedIndex;
      }
      else
      {
         // The index is past the group's end, as in an empty group. Nothing gets focus, and the
         // width is just the arrow slots, or the full width when the layout fills it.
         focusState = 0;
         
         if (fillsWidth())
         {
            contentWidth = availableWidth + reservedWidth;
         }
         else
         {
            // No items, width is set to arrow images
            contentWidth = spacing + reservedWidth;
         }
      }

      // The height is the taller of the item and the arrow images, so images are never clipped by
      // a short item.
      if (contentHeight > arrowImageHeight)
      {
         this.contentHeight = contentHeight;
      }
      else
      {
         this.contentHeight = arrowImageHeight;
      }
      
      if (leftArrow != null)
      {
         // Centres each image vertically; with content height 20 and image height 12 the offset is
         // 4.
         leftArrowY = (this.contentHeight - leftArrow.getHeight()) / 2;
      }
      if (rightArrow != null)
      {
         rightArrowY = (this.contentHeight - rightArrow.getHeight()) / 2;
      }
   }
   
   protected void readAttributes(StyleAttributes border)
   {
      super.readAttributes(border);
      
      // The image file names come from two style attributes. A failed load is ignored, leaving the
      // field as it was, and a null arrow is drawn as a triangle.
      String leftFile = border.getString(57);
      if (leftFile != null)
      {
         try
         {
            leftArrow = Styles.loadImage(leftFile, this, true);
         }
         catch (IOException ioe)
         {
         }
      }
      
      String rightFile = border.getString(56);
      if (rightFile != null)
      {
         try
         {
            rightArrow = Styles.loadImage(rightFile, this, true);
         }
         catch (IOException ioe)
         {
         }
      }
   }

   protected void paintArrows(Item item, 
                              int x, 
                              int y, 
                              int left, 
                              int right,
                              Graphics g)
   {
      // The item is drawn after the left arrow slot, and left and right are narrowed by the same
      // slot so the item's bounds exclude both arrows.
      int contentX = x   + (arrowSize + spacing);
      left = left + (arrowSize + spacing);
      right = right - (arrowSize + spacing);
      
      if (currentItem != null)
      {
         currentItem.paintItem(contentX, y,
                               left, right, g);
      }
      
      g.setColor(color);
      
      // There is no left arrow on the first item and no right arrow on the last one, since
      // moveSelection cannot step past them.
      if (currentIndex > 0)
      {
         int arrowX = x + leftX;
         
         // right is the arrow limit here; an arrow that would start at or past it is pulled back
         // inside.
         if (arrowX >= right)
         {
            arrowX = right - (arrowSize << 1);
         }
         
         if (leftArrow != null)
         {
            g.drawImage(leftArrow, arrowX, y + leftArrowY, 
                        Graphics.LEFT | Graphics.TOP);
         }
         else
         {
            // The triangle points left, with its tip at mid-height of the content and its base at
            // arrowX + arrowSize spanning the full height.
            g.fillTriangle(arrowX, 
                           y + contentHeight / 2, 
                           arrowX + arrowSize,
                           y, 
                           arrowX + arrowSize,
                           y + contentHeight);
         }
      }
      if (currentIndex < group.size() - 1)
      {
         int arrowX = x + rightX;
         
         // A right arrow that would start past the narrowed right limit is drawn from that limit.
         if (arrowX >= right)
         {
            arrowX = right;
         }
         if (rightArrow != null)
         {
            g.drawImage(rightArrow, arrowX, y + rightArrowY, 
                        Graphics.LEFT | Graphics.TOP);
         }
         else
         {
            // Mirror of the left triangle, with its tip at arrowX + arrowSize pointing right.
            g.fillTriangle(arrowX + arrowSize, 
                           y + contentHeight / 2, 
                           arrowX,
                           y, 
                           arrowX,
                           y + contentHeight);
         }
      }
   }
   
   protected Item moveSelection(int index, int direction)
   {
      ChoiceGroup choice = (ChoiceGroup)group;
      
      Item[] groupItems = group.getItems();
      
      // Before the first layout no item is recorded, so the group's selected index is used; this
      // needs a selection to exist.
      if (currentItem == null)
      {
         currentIndex = choice.getSelectedIndex();
         currentItem  = (CheckableItem)groupItems[currentIndex];
      }
      
      CheckableItem oldItem = currentItem;
      
      // Moves only within the group. At either end the call falls through and returns null, which
      // tells the caller the switcher did not consume the move.
      if (direction == Canvas.LEFT && currentIndex > 0)
      {
         currentItem.setChecked(false);

         currentIndex--;
         
         currentItem = (CheckableItem)groupItems[currentIndex];
         
         // The new item takes over state from the old one before it becomes the group's selection,
         // and invalidate asks for a new layout.
         currentItem.copyFrom(oldItem);
         
         choice.setSelected(currentIndex, true);
         
         choice.invalidate();
         
         return currentItem;
      }
      else if (direction == Canvas.RIGHT && currentIndex < groupItems.length - 1)
      {
         currentItem.setChecked(false);

         currentIndex++;
         currentItem = (CheckableItem)groupItems[currentIndex];
         
         currentItem.copyFrom(oldItem);
         
         choice.setSelected(currentIndex, true);
         
         choice.invalidate();
         
         return currentItem;
      }
      
      return null;
   }
   
   /**
    * Hit testing is delegated entirely to the group's bounds.
    */
   public boolean containsPoint(int x, int y)
   {
      if (!group.containsPoint(x, y))
         return false;
      
      return true;
   }
   
   public boolean selectByPointer(int x, int y)
   {
      if (!group.containsPoint(x, y))
         return false;
      
      // Makes x relative to the group so it can be compared with half the content width.
      x = x - group.getOffsetX();
      
      Item[] groupItems = group.getItems();
      
      currentItem.setChecked(false);
      
      // A tap on the right half, or anywhere on the first item when wrapAround is off, steps
      // forward; the modulo wraps the last item to the first, so with 3 items index 2 goes to 0.
      // Otherwise it steps back, and it wraps from 0 to the last item only when wrapAround is on.
      if ((currentIndex <= 0 && !wrapAround) ||
          x >= contentWidth / 2)
      {
         currentIndex = (currentIndex + 1) % groupItems.length; 
      }
      else
      {
         currentIndex--;
         if (currentIndex < 0)
         {
            currentIndex = groupItems.length - 1;
         }
      }
      
      currentItem = (CheckableItem)groupItems[currentIndex];
      
      ((ChoiceGroup)group).setSelected(currentIndex, true);
      
      // The group's selection and focus follow the new index, and invalidate triggers a new layout
      // so the switcher shows the new item.
      group.focusItem(currentIndex, currentItem, 0, true);
      
      group.invalidate();
      
      return true;
   }

   protected void applyBorder(StyleAttributes border)
   {
      super.applyBorder(border);
   }

   /**
    * Only choice groups can use this layout, since layoutItem and moveSelection cast to
    * ChoiceGroup.
    */
   protected boolean accepts(Item item, StyleAttributes border)
   {
      return (item instanceof ChoiceGroup);
   }
}
