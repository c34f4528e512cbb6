/*
 * Base for screens owned by a MainController: builds the form in the shared screen style, titles
 * it with the controller's title bar style, and stores a return-screen reference.
 */
package unnamed;

public abstract class BaseScreen extends ItemForm {
	public MainController owner;
	public SizedComponent returnScreen;
	
	public BaseScreen(String p_title, MainController p_owner) {
		super(p_title, Styles.screenStyle);
		this.owner = p_owner;
	}
	
	/**
	 * Sets the title in the controller's title bar style.
	 */
	public void showTitle(String  message) {
		this.setTitle(message, this.owner.titleBar);
	}
	
	public void setListener(SizedComponent p_screen) {
		this.returnScreen = p_screen;
	}
	
	public SizedComponent getListener() {
		return this.returnScreen;
	}
}
