/*
 * Base class for painters that draw into a given rectangle; one whose animate() returns true gets
 * its area marked dirty on each animation call, and the show, hide and reset hooks do nothing by
 * default.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Painter {

  public int mode = 0;

  public void animate(Controller controller, Item item, long time, ClippingRegion clippingRegion) {
    if(animate()) {
      markDirty(clippingRegion, controller, item, 0, 0, 0, 0);
    }
  }

  public abstract void paint(int x, int y, int w, int h, Graphics g);

  protected void markDirty(ClippingRegion clippingRegion, Controller controller, Item item, int xOffset, int widthOffset, int yOffset, int heightOffset) {
    if(item != null) {
      // Offsets trim the item's box: e.g. xOffset 2, widthOffset 0 and rightEdge 99 give a width
      // of 99 - 2 + 0 + 1 = 98.
      item.markDirty(clippingRegion, xOffset, yOffset, item.rightEdge - xOffset + widthOffset + 1, item.bottomEdge - yOffset + heightOffset + 1);
    }
    else {
      clippingRegion.include(0, 0, controller.getWidth(), controller.getContentHeight());
    }
  }

  public boolean animate() {
    return false;
  }

  public void onShow() {
  }

  public void reset() {
  }

  public void onHide() {
  }
}
