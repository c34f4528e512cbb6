package it.garmedex.midlet;

import javax.microedition.midlet.MIDlet;

import unnamed.GameCanvas;
import unnamed.LoaderThread;
import unnamed.LoadingScreen;
import unnamed.MainController;
import unnamed.SettingsStore;

/**
 * Questa classe è il punto di ingresso per l'applicazione
 */
public class Midlet extends MIDlet{
	/**
	 * display principale
	 */
	GameCanvas display=null;

	MainController controller;
	
	/**
	 * istanza principale dell'applicazione
	 */
	public static Midlet instance;
	
	/**
	 * flag per evitare di avviare l'applicazione due volte
	 */
	int started=0;
	
	/**
	 * costruisce una nuova istanza di Midlet e preleva il 
	 * display
	 */
	public Midlet(){
		// Set before anything else so quitApp can reach this instance; the display is fetched once
		// here and reused by every screen.
		instance=this;
		display = GameCanvas.getInstance(this);
	}
	
	protected void destroyApp(boolean unconditional){
		notifyDestroyed();
	}
	
	protected void pauseApp(){
		notifyPaused();
	}
	
	protected void startApp(){
		// startApp runs again after each resume from pause; the counter makes the loading screen
		// and loader thread start only on the first call.
		if (started==0){
			LoadingScreen loadingScreen=new LoadingScreen();
			display.setScreen(loadingScreen);
			// Loading runs off the lifecycle thread so the loading screen can show while it works.
			new LoaderThread(this).start();
			started++;
		}
	}
	
	/**
	 * inizializza l'applicazione
	 * <br>Applica le impostazioni dello {@link SettingsStore SettingsStore}
	 * carica la schermata iniziale e attiva il display
	 */
	public void initApp() {
		SettingsStore.getInstance().loadSettings();
		controller=new MainController(this);
		controller.midlet=this;
		controller.loginScreen.loadFields();
		display.setScreen(controller.loginScreen);
	}
	
	
	public static void quitApp() {
		// Clears the static reference afterwards, so quitApp must not be called twice: the second
		// call would throw on the null instance.
		instance.destroyApp(true);
		instance = null;
	}
}
