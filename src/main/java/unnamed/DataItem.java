package unnamed;

import javax.microedition.lcdui.Image;

public class DataItem extends CheckableItem {
  Object data;

  public DataItem(String msg, Image image, Object data) {
    super(msg, image, 3, Styles.listItemStyle);
    this.data = data;
  }
}
