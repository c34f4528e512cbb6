/*
 * Wraps the MIDP Display obtained for a MIDlet. Each method forwards one call to it: showing
 * screens, queueing work on the event thread, backlight, vibration and system colors.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

// This is an adapter base what wraps a javax.microedition.lcdui.Display
// and provides easy access to the class's functionality.
public class DisplayAdapter implements ScreenController {
    Display display;

    protected DisplayAdapter(MIDlet midlet) {
	this.display = Display.getDisplay(midlet);
    }

    public void post(Runnable r) {
	// callSerially runs r later on the UI event thread, after pending repaints.
	display.callSerially(r);
    }

    public boolean flashBacklight(int duration) {
	return display.flashBacklight(duration);
    }

    public int getColor(int colorSpecifier) {
	return display.getColor(colorSpecifier);
    }

    public void show(GameCanvas displayable) {
	display.setCurrent(displayable);
    }

    public void showScreen(SizedComponent screen) {
	// The screen must actually be a Displayable, or the cast throws ClassCastException.
	display.setCurrent((Displayable)screen);
    }

    public void showDisplayable(Displayable displayable) {
	display.setCurrent(displayable);
    }

    public boolean vibrate(int duration) {
	return display.vibrate(duration);
    }

    public static DisplayAdapter create(MIDlet midlet) {
	return new DisplayAdapter(midlet);
    }
}
