/*
 * Shows a pop-up screen with optional text and icon that, once dismissed, goes back to the screen
 * that was current when it appeared. onDisplayed stamps the display time and captures that screen,
 * animate updates the child items and fires the default command after the timeout, and
 * commandAction switches back.
 */
package unnamed;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Image;

public class AlertScreen extends Controller implements CommandListener2
{
  public static final Command2 DEFAULT_COMMAND = Styles.okCommand;

  /**
   * Milliseconds the alert stays up after onDisplayed before animate closes it; it starts at the
   * no-timeout marker, so auto-close needs setTimeout.
   */
  private int timeout = -2;
  private long shownTime;

  private AlertType type;
  private IconTextItem textItem;
  private Gauge extraItem;
  protected SizedComponent previous;
  private int commandCount;
  private StyleAttributes defaultStyle;//@todo - assign value

  public AlertScreen(String title)
  {
    this(title, null, null, null, Styles.defaultStyle);
  }

  public AlertScreen(String title, String text, Image image, AlertType type, StyleAttributes defaultStyle)
  {
    super(title, defaultStyle, true);

    if (text != null || image != null) {
      initTextItem(text, image, null);
    }

    super.addCommand(DEFAULT_COMMAND);
    super.setListener(this);
  }

  public void addCommand(Command2 command)
  {
    super.removeCommand(DEFAULT_COMMAND);
    super.addCommand(command);
    commandCount++;

    // once more than one command is shown the alert no longer closes by itself
    if (commandCount > 1) {
      timeout = -2;
    }
  }

  public void removeCommand(Command2 command)
  {
    super.removeCommand(command);

    commandCount--;
    // When the last custom command is removed, OK is put back so the alert keeps a way to be
    // dismissed.
    if (commandCount == 0) {
      super.addCommand(DEFAULT_COMMAND);
    }
  }

  public void setListener(CommandListener2 listener)
  {
    // A null listener brings back the alert itself, so its return-to-previous handling stays in
    // place.
    if (listener == null) {
      super.setListener(this);
      return;
    }

    super.setListener(listener);
  }

  private void initTextItem(String text, Image image, StyleAttributes defaultStyle) {
    if (defaultStyle == null) {
      this.textItem = new IconTextItem(text, image);
    } else {
      this.textItem = new IconTextItem(text, image, defaultStyle);
    }

    textItem.alignment = 0;
    content.add(this.textItem);
  }

  public void setTimeout(int timeout)
  {
    this.timeout = timeout;
  }

  public void setType(AlertType type)
  {
    this.type = type;
  }

  public void setText(String text)
  {
    updateText(text, null);
  }

  public void updateText(String text, StyleAttributes defaultStyle)
  {
    if (defaultStyle == null)
      defaultStyle = this.defaultStyle;

    if (this.textItem == null) {
      initTextItem(text, null, defaultStyle);
    }
    else if (defaultStyle != null) {
      this.textItem.applyStyle(defaultStyle);
    }

    textItem.setText(text);
  }

  protected String getTypeName()
  {
    return "alert";
  }

  public void animate(long time, ClippingRegion region)
  {
    super.animate(time, region);
    if (this.textItem != null) {
      this.textItem.update(time, region);
    }

    if (this.extraItem != null) {
      this.extraItem.update(time, region);
    }

    // close the alert once the timeout has passed (-2 means no timeout)
    if ((this.timeout == -2) || (time - this.shownTime <= this.timeout))
      return;
    // Example: with timeout 3000 and shownTime 10000, a frame at 13000 returns and one at 13001
    // fires; later frames fire again, but commandAction ignores them once previous is cleared.
    commandAction(DEFAULT_COMMAND, this);
  }

  public void commandAction(Command2 c, SizedComponent d)
  {
    if (this.previous == null)
      return;
    SizedComponent target = this.previous;
    // Cleared before switching so repeated calls, such as from later animate frames, cannot switch
    // screens a second time.
    this.previous = null;
    Styles.screenManager.setScreen(target);
  }

  public void onDisplayed() {
    shownTime = System.currentTimeMillis();
    // An alert built from a title alone shows that title as its body text and drops the caption.
    if ((this.textItem == null) && (getTitle() != null)) {
      setText(getTitle());
      setCaption(null);
    }

    // Keeps an already captured screen and never records the alert itself as the one to return to.
    if (this.previous == null) {
      SizedComponent current = Styles.screenManager.getCurrentScreen();

      if ((current != this) && (current != null)) {
        this.previous = current;
      }
    }

    super.onDisplayed();
  }

  public void setStyle(StyleAttributes style) {
    super.setStyle(style);
  }
}
