/*
 * Shows one NewsItem and its MediaInfo as a stack of labelled, wrapped text items on a single
 * shared screen. show stores the item, the feed and the screen to return to, then calls refresh,
 * which clears the form and rebuilds the commands and items from them. Because of this, refresh
 * must not run before show has set news. Back returns through the owner to the stored screen, and
 * minimize calls the owner's pause.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

/**
 * A singleton screen showing the details of one NewsItem, along with its MediaInfo.
 */
public class DetailScreen extends BaseScreen implements CommandListener2, Refreshable { 
	 Command2 backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	 Command2 minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 0);
	 NewsItem news;
	 MediaInfo feed;
	 
	 private static DetailScreen instance = null;
	  
	    public static DetailScreen getInstance(MainController controller) {
	      if (instance == null) {
	        instance = new DetailScreen(controller);
	      }
	      return instance;
	    }
	    
	    private DetailScreen(MainController controller) {
	    	super(LocalizedStrings.getText(91), controller);
	    	setCommandListener(this);
	    }
	    
	    /**
	     * listener becomes the screen Back returns to. news must be non-null, and feed is read
	     * only when the sender text is non-empty.
	     */
	    public void show(NewsItem news, MediaInfo feed, SizedComponent listener) {
	    	this.news = news;
	    	this.returnScreen = listener;
	    	this.feed = feed;
	    	refresh();
	    }
	    
	    public void refresh() {
	    	// The singleton is reused for each item, so the old rows are cleared first and
	    	// repeated refreshes don't stack duplicates.
	    	deleteAll();
	    	
	        showTitle(LocalizedStrings.getText(91));  
	        
	        // The old command objects are removed before new ones are built, because commandAction
	        // compares by reference and must match the instances now on screen; the labels are
	        // also read afresh from LocalizedStrings.
	        removeCommand(backCommand);
	        removeCommand(minimizeCommand);
	        
	        minimizeCommand = new Command2(LocalizedStrings.getText(57), Command.SCREEN, 0);
	    	backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
	        
	    	addCommand(backCommand);
	    	addCommand(minimizeCommand);
	    	
	        // getTitle, getSender and getMimeType are compared without a null check, so
	        // each must be non-null.
	        if(!news.getTitle().equals("")) {
	        	addItem(new WrappedTextItem(LocalizedStrings.getText(82), news.getTitle()), Styles.textFieldStyle);	
	    	}
	        
	        if(!news.getSender().equals("") && !feed.getMimeType().equals("")) {
	        	addItem(new WrappedTextItem(LocalizedStrings.getFromLabel(),news.getSender() + "[" + feed.getMimeType() + "]"), Styles.textFieldStyle);	
	    	}
	        
	        // A null or empty date falls back to text 71, so the date row is always present.
	        if(news.getDate() != null && !news.getDate().equals("")) {
	        	addItem(new WrappedTextItem(LocalizedStrings.getText(79), news.getDate()), Styles.textFieldStyle); 
	        }
	        else {
	        	addItem(new WrappedTextItem(LocalizedStrings.getText(79), LocalizedStrings.getText(71)), Styles.textFieldStyle); 
	        }
	        
	        // The extra block shows only when there is a file name; inside it, any empty
	        // value is shown with text 71.
	        if(news.getFileName() != null && !news.getFileName().equals("")) {
	        	// The line break sets the file details apart from the rows above.
	        	addText("\r\n");
	        	
	        	if(news.getDevice() != null && !news.getDevice().equals("")) {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(88), news.getDevice()), Styles.textFieldStyle);	
	        	}
	        	else {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(88), LocalizedStrings.getText(71)), Styles.textFieldStyle);	
	        	}
	        	
	        	if(news.getContentType() != null && !news.getContentType().equals("")) {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(89), news.getContentType()), Styles.textFieldStyle);	
	        	}
	        	else {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(89), LocalizedStrings.getText(71)), Styles.textFieldStyle);	
	        	}
	        	
	        	if(news.getFileName() != null && !news.getFileName().equals("")) {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(86), news.getFileName()), Styles.textFieldStyle);	
	        	}
	        	else {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(86), LocalizedStrings.getText(71)), Styles.textFieldStyle);	
	        	}
	        	
	        	if(news.getFileSize() != null && !news.getFileSize().equals("")) {
	        		// -1 marks a failed parse. For example "1536" gives 1536/1024 = 1.50 KB, while
	        		// "12k" throws, stays -1 and is shown as "12k B".
	        		int size = -1;
	        		try{
	        			// If the file size is not numeric, it is shown as raw bytes; for example
	        			// "2048" becomes 2.00 KB.
	        			size = Integer.parseInt(news.getFileSize());
	        		}
	        		catch(Exception e) {}
	        			        		
	        		if(size == -1) {
	        			addItem(new WrappedTextItem(LocalizedStrings.getText(87), news.getFileSize() + " B"), Styles.textFieldStyle);	
	        		}
	        		else {
	        			addItem(new WrappedTextItem(LocalizedStrings.getText(87), Utils.formatDecimal((float)size/1024, 2) + " KB"), Styles.textFieldStyle);
	        		}
	        	}
	        	else {
	        		addItem(new WrappedTextItem(LocalizedStrings.getText(87), LocalizedStrings.getText(71)), Styles.textFieldStyle);	
	        	}
	        	
	        	// A thumbnail that Image.createImage cannot decode is shown as N/A instead of
	        	// aborting the rest of the refresh.
	        	if(news.getThumbnail() != null) {
	        		byte[] data = news.getThumbnail();
	        		try{
	        			Image image = Image.createImage(data, 0, data.length);
	        			addItem(new ImageItem(LocalizedStrings.getText(92), image, 0x01, ""), Styles.textFieldStyle);
	        		}
	        		catch(Exception ex) {
	        			addItem(new WrappedTextItem(LocalizedStrings.getText(92), "N/A"), Styles.textFieldStyle);
	        		}
	        	}
	        }
	    }
	    
	    /**
	     * Back goes to the screen passed to show; minimize hands control to owner.pause.
	     */
	    public void commandAction(Command2 c, SizedComponent d) {
	    	if(c == backCommand) {
	    		owner.returnTo(returnScreen);
	    	}
	    	else if(c == minimizeCommand) {
	    		owner.pause();
	    	}
	    }
}
