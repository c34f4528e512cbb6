/*
 * An implicit-choice list entry in the list style that carries an arbitrary object alongside its
 * label and image.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Image;

public class DataItem extends CheckableItem {
  Object data;

  public DataItem(String msg, Image image, Object data) {
    super(msg, image, Choice.IMPLICIT, Styles.listItemStyle);
    this.data = data;
  }
}
