/*
 * Base for list screens that keep their MainController owner and a screen to return to, and that
 * title themselves in the owner's title-bar style.
 */
package unnamed;

public abstract class OwnedScreen extends ChoiceBase {
    public MainController owner;
    
    public SizedComponent returnScreen;

    public OwnedScreen(String title, int type, MainController owner) {
        super(title, type, Styles.listScreenStyle);
        this.owner = owner;
    }

    public void showTitle(String text) {
        // The title takes the owner's titleBar style.
        setTitle(text, owner.titleBar);
    }

    public void setListener(SizedComponent listener) {
        this.returnScreen = listener;
    }
}
