/*
 * Runs a background connection that posts a request to Config.pushUrl, keeps the reply stream open
 * and reads one Bundle after another, dispatching each on the integer model type at key 2000 to
 * handlers that update the controller's data model and refresh its screens. run first retries
 * connect every retryDelay until the reply is accepted or the thread is stopped, then loops on
 * reads; an IO error triggers a reconnect loop, while any other failure stops the controller's
 * poll thread and starts a new primary PushThread in its place. The connection and both streams
 * are shared by connect, run and closeStreams, and stopped is set from outside through setStopped.
 * Handlers that add to the shared vectors hold owner.lock only for the additions; screen refreshes
 * run outside it.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class PushThread extends Thread
{

    /**
     * Builds the comparator used by handleRss and preloads the notification sound; a load or media
     * failure only leaves player null, so the thread still works silently.
     */
    public PushThread(MainController controller, boolean isPrimary)
    {
        stopped = false;
        connection = null;
        input = null;
        output = null;
        player = null;
        // Milliseconds between connect attempts, i.e. 10 seconds.
        retryDelay = 10000;
        owner = controller;
        primary = isPrimary;
        comparator = new MessageComparator(this);
        try
        {
            player = Manager.createPlayer(getClass().getResourceAsStream("/notificationr.wav"), "audio/x-wav");
            player.prefetch();
            return;
        }
        catch (IOException iox)
        {
            return;
        }
        catch (MediaException mx)
        {
            return;
        }
        
    }

    public void setStopped(boolean value)
    {
        // Does not interrupt a blocked read or a sleep; the loops notice the flag at their next
        // check.
        stopped = value;
    }

    /**
     * Closes output, then input, then the connection, ignoring close errors and nulling each
     * reference, so a second call does nothing and connect can start from a clean state.
     */
    public void closeStreams()
    {
        if (output != null)
        {
            try
            {
                output.close();
            }
            catch(IOException ex) { }
            output = null;
        }
        if (input != null)
        {
            try
            {
                input.close();
            }
            catch(IOException ex) { }
            input = null;
        }
        if (connection != null)
        {
            try
            {
                connection.close();
            }
            catch(IOException ex) { }
            connection = null;
        }
    }

    public void run()
    {
        EntryInfo result;
        try
        {

	        // see if you're connected.  
	        int attempt = 0;

	        // if your connect attempt is unsuccessful, loop
	        // until you are connected or stopped.
	        do {
	            // The counter only numbers the log lines.
	            System.err.println("***connect atempt..." + attempt++);
	            result = connect(primary);


	            // A reply whose type is 0 counts as a failure, like a null one; the sleep happens
	            // only after a failure, so a good first attempt proceeds at once.
	            if ((result == null) || ! isOk(result)) {
	                try
	                {
	                    sleep(retryDelay);
	                }
	                catch(InterruptedException ex) { }
	            }
	        }
	        while ((result == null || ! isOk(result)) && ! stopped);



            // Ping time goes back to -1 on connect and stays so until handlePing records a real
            // time.
            owner.dataModel.setPingTime(-1L);
            if (result != null && isOk(result))
            {
                // Only the primary thread marks the client connected here, but any successful
                // thread stores its entry info.
                if (primary)
                {
                    owner.connected = true;
                    owner.updateStatusIcon();
                }

                owner.dataModel.setEntryInfo(result);

                while (! stopped)
                {
                    try
                    {
                        System.out.println(Thread.currentThread().getName() + "+PushThread.run() - waiting for push...");
                        // Bundle.read blocks until the next message; handleMessage swallows its
                        // own failures, so only read errors reach the handlers below.
                        handleMessage(Bundle.read(input));
                        System.out.println(Thread.currentThread().getName() + ":after deserialization.");

                    }

                    catch (IOException iox)
                    {

                        owner.connected = false;
                        owner.updateStatusIcon();
                        int reconnectAttempt = 0;
                        if (!stopped)
                        {
                            do
                            {
                                System.err.println("***reconnect atempt..." + reconnectAttempt++);
                                // Reconnects always ask as primary, and this loop sleeps after
                                // every attempt, including a successful one, so recovery takes at
                                // least one retryDelay.
                                result = connect(true);

                                try
                                {
                                    sleep(retryDelay);
                                }
                                catch (InterruptedException ex)
                                { }
                            }
                            while ((result == null || !isOk(result)) && !stopped);
                            // A stop ends the loop without a connection, so only a reconnect
                            // marks the client connected.
                            if (!stopped)
                            {
                                owner.connected = true;
                                owner.updateStatusIcon();

                                owner.dataModel.setEntryInfo(result);
                                owner.dataModel.setPingTime(-1L);
                            }

                            // Back to the read loop: with a new connection it reads on, and after
                            // a stop the loop condition ends it.
                            continue;

                        } else {
                        	System.out.println("last secondary thread stopped.");
                        	// Stopped while reading: the streams are closed and the read loop ends
                        	// at its next check.
                        	closeStreams();
                        }

                    }
                    catch (Exception ex)
                    {
                        // Errors other than IO close the streams and go on to the outer handler,
                        // which starts a new push thread.
                        closeStreams();
                        System.out.println(Thread.currentThread().getName() + ":exception in the push thread.");
                        System.out.println(ex.toString());
                        throw ex;
                    }
                }

            }



			} catch (Exception ex) {
            // An unexpected failure, in the read loop or outside it, stops the poll thread the
            // controller holds and starts a new primary push thread in its place, unless a stop
            // was asked for.
            if (!stopped)
            {
                owner.getPollThread().setStopped(true);
                // The replacement is always primary, whatever this thread was, and is handed to
                // the controller before it starts.
                PushThread thread = new PushThread(owner, true);
                owner.setPollThread(thread);
                thread.start();
            }

        }
        finally
        {
            // Runs on every exit, including after a replacement thread has been started, so this
            // thread does not leave its streams open.
            closeStreams();
            System.out.println(Thread.currentThread().getName() + ":push thread is stopping.");
        }
        return;
    }

    /**
     * Opens a new connection, sends the request built for a primary (1) or other (0) connect and
     * parses the first Bundle of the reply. The connection is left open for the push stream that
     * follows. Returns null on any exception.
     */
    private EntryInfo connect(boolean asPrimary)
{
EntryInfo result;

try
{
// Drops any earlier connection so each attempt begins with fresh streams.
closeStreams();

		connection = (HttpConnection)Connector.open(Config.pushUrl);
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Content-Type", "application/octet-stream");
		connection.setRequestProperty("User-Agent", "MobileClient");
		
		// MIDP accepts request headers and the method only before a stream is opened, so these
		// come first.
		connection.setRequestMethod(HttpConnection.POST);
		
		output = connection.openDataOutputStream();
		
		// build the request and send it.		
		Bundle request = owner.buildRequestParams(asPrimary ? 1 : 0);		
	
		request.write(output, false);
		
		// The input is opened only after the request has been written, and the first Bundle read
		// from it is the status reply; later Bundles are push messages read by run.
		input = connection.openDataInputStream();
		
		Bundle response = Bundle.read(input);		
		result = MainController.parseStatsResponse(response);
	
	} catch(Exception x) {
		 result = null;
	}

return result;
}

    
   
    
    private void handleMessage(Bundle b) {

        try {

            // Every message carries its type at key 2000; types 17, 18 and unknown ones change
            // nothing, and any exception from a handler is logged here so one bad message does not
            // end the read loop.
            int modelType = b.getInt(2000);           
            System.out.println(Thread.currentThread().getName() + ":model type: " + modelType);
            switch (modelType) {
                case 1:
                    handleRss(b);
                    break;
                case 2:
                    handleNews(b);
                    break;
                case 3:
                	System.out.println("**recovery started**");
                    handleNews(b);
                    break;
                case 4:
                    // Type 4 empties both the feed list and the nido list before merging, so the
                    // received feeds replace the old ones instead of joining them.
                    owner.dataModel.setFeeds(new Vector());
                    owner.dataModel.setNidos(new Vector());
                    handleFeeds(b);
                    break;
                case 5:
                	handleRss(b);
                	
                	// Type 5 also clears the busy flag and marks the client connected, refreshing
                	// the status icon only when a flag actually changes.
                	if (!owner.connected) {
                		owner.connected = true;
                		owner.updateStatusIcon();
                	}
                
                	if (owner.busy) {
                		owner.busy = false;
                		owner.updateStatusIcon();
                	}
                	
                	break;
                case 6:
                    handleFeeds(b);
                    break;
                case 7:
                    handleRss(b);
                    break;
                case 8:
                    handleCreditUpdate(b);
                    break;
                case 9:
                    handlePing(b);
                    break;
                case 10:
                    // Type 10 empties the nido list and the nido news, so the list is rebuilt from
                    // this message alone.
                    owner.dataModel.setNidos(new Vector());
                    owner.dataModel.setNidoNews(new Vector());
                    handleNidos(b);
                    break;
                case 11:
                    handleRecipient(b);
                    break;
                case 12:
                    handleRecipientUpdate(b);
                    break;
                case 13:
                	handleNewsUpdate(b);
                	break;
                case 14:
                    handleNews(b);
                    break;
                case 15:
                    handleNidos(b);
                    break;
                case 16:
                    handleNews(b);
                    break;
                case 17:
                case 18:
                    break;
                case 19:
                	// The color read from the message is handed to the upload queue as progress.
                	RgbColor rgb = RgbColor.readFrom(b);                	
                	System.out.println("------>" + rgb.getBlue() + " -- " + rgb.getRed() + " -- " + rgb.getGreen());
                	owner.uploadQueue.saveProgress(rgb);
                	break;
                case 20:
                	System.out.println("invitation after login====>: " + modelType);
                	handleNidos(b);
                	handleInvitations(b);
                    break;
                case 21:
                	System.out.println("invitation====>: " + modelType);
                	// Invitation types first merge the listed nidos, then turn the same entries
                	// into invitation news items.
                	handleNidos(b);
                	handleInvitations(b);
                    break;
                default:
                	System.out.println("new modelType====>: " + modelType);
                	break;
            } 

        } catch (Exception x) {
            System.out.println(Thread.currentThread().getName() + ":ex after mo deserialization!");
            System.out.println(x.toString());
        }
    }
    
    private void handleRecipient(Bundle b) {
        Contact recipient = Contact.readFrom(b);
        Vector recipients = owner.dataModel.getContacts();
        // Appended without a duplicate check or the shared lock.
        recipients.addElement(recipient);
        System.out.println("recipient:" + recipient.getRecordId());
        owner.refreshCurrentScreen();
    }

    private void handleRecipientUpdate(Bundle b) {
        Contact recipient = Contact.readFrom(b);
        Vector recipients = owner.dataModel.getContacts();
        // A contact whose repeat type is not active removes the first listed contact with the same
        // record id, if any; an active one is appended without looking for an existing entry.
        if (recipient.getRepeatType() != Contact.TYPE_ACTIVE) {
            for (int i = 0; i < recipients.size(); i++) {
                if (((Contact) recipients.elementAt(i)).getRecordId() == recipient.getRecordId()) {
                    recipients.removeElementAt(i);
                    break;
                }
            }
        } else {
            recipients.addElement(recipient);
        }
        System.out.println("recipient updated:" + recipient.getRecordId());
        owner.refreshCurrentScreen();
    }

    /**
     * Finds the item whose feed id equals the update's feed id and whose id equals its news id,
     * in the RSS list or the news list by rubric name. State 3 removes it, 0 marks it read, -1
     * marks it unread; only the first match is touched.
     */
    private void handleNewsUpdate(Bundle b) {
        NewsUpdate update = NewsUpdate.load(b);    
        Vector list = null; 
        // The rubric name picks the list: "My RSS Feeds" means the RSS news, anything else the
        // nido news.
        if (update.getRubricName().equals("My RSS Feeds")) {
        	list = owner.dataModel.getFeedNews();
		} else {
			list = owner.dataModel.getNidoNews();
		}
        int count = list.size();
        for (int i = 0; i < count; i++) {
        	NewsItem f = (NewsItem)list.elementAt(i);
        	// Ids are stored as strings, so the numeric update ids are turned into strings for the
        	// comparison, e.g. feed 12 matches "12".
        	if (f.getFeedId().equals(String.valueOf(update.getFeedId())) && f.getId().equals(String.valueOf(update.getNewsId()))) {
        		if (update.getState() == 3) {
                	list.removeElement(f);
                }
                else if (update.getState() == 0) {
                	f.setRead(true);
                }
                else if (update.getState() == -1) {
                	f.setRead(false);
                }
        		break;
        	}
        }
        if (update.getRubricName().equals("My RSS Feeds")) {
        	if (update.getState() == 3) {
        		// After a removal the feed list screen is rebuilt from the selected feed's
        		// remaining items; without a selected feed it is left unchanged.
        		if (owner.dataModel.getSelectedDoc() != null) {
        			MediaInfo feed = owner.dataModel.getSelectedDoc();
            		Vector feedItems = new Vector();
            		for (int i = 0; i < list.size(); i++) {
            			NewsItem news = (NewsItem)list.elementAt(i);
                		// Both values are parsed as ints, so a non-numeric feed id or feed url
                		// throws and the message is dropped by handleMessage.
                		if (Integer.parseInt(news.getFeedId()) == Integer.parseInt(feed.getUrl())) {
                			feedItems.addElement(news);
                		}		
            		}
            		owner.feedListScreen.setItems(feedItems);
        		}        		
        	} else {        		
        		owner.feedListScreen.refresh();
        	}            	
        	owner.feedMenu.refresh();
        	System.out.println("====>updated rss news list");
		} else {
			if (update.getState() == 3) {
				// A removal reloads the whole news list screen; other states only refresh it.
				owner.newsListScreen.setNidos(list, owner.homeScreen);
			} else {
				owner.newsListScreen.refresh();
			}
			owner.homeScreen.refresh();         	
			System.out.println("====>updated nido news list");
		}        
    }

    private void handlePing(Bundle b) {
        ConnectionInfo info = new ConnectionInfo();
        info.setLabel(b.getString(5000));
        info.setUrl(b.getString(5002));
        info.setLevel(b.getInt(5001));
        owner.dataModel.setConnectionInfo(info);
        // The stored ping time is the local clock at receipt, not a time from the message.
        long time = new Date().getTime();
        owner.dataModel.setPingTime(time);
        System.out.println(Thread.currentThread().getName() + ":ping date: " + info.getLabel() + "||" + time);
    }

    private void handleCreditUpdate(Bundle b) {

        ViewConfig credit = ViewConfig.load(b);
        System.out.println("credit model id: " + credit.getLeft() + ", " + credit.getBottom() + "/" + credit.getRight() + " was updated.");
        System.out.println("===> Valid SMS: " + credit.getSpacing() + "<===");
        owner.dataModel.setCreditUpdate(credit);
        SizedComponent current = owner.navigator.getCurrentScreen();
        // Only a visible credit or status screen is updated; the status screen gets the login
        // captured at the last login command.
        if (current == CreditScreen.getInstance(owner))
        {
            CreditScreen.getInstance(owner).refresh();
        }
        else if (current == StatusScreen.getInstance(owner))
        {
            StatusScreen.getInstance(owner).showResult(owner.loginScreen.getLogin(), credit);
        }
    }

    private void handleFeeds(Bundle bundle) {
      Vector received = readFeedList(bundle);      
      Vector feeds = owner.dataModel.getFeeds();

      // Received feeds are added only when no listed feed has the same url, under the shared lock.
      synchronized (owner.lock)
      {        
        for (int i = 0; i < received.size(); i++)
        {
          MediaInfo provider = (MediaInfo)received.elementAt(i);
          if (!containsFeed(provider, feeds))
          {
            feeds.addElement(provider);
            System.out.println("feed: " + provider.getUrl());
          }
        }
      }
      // The menu is reset from the model after the lock is released.
      owner.feedMenu.setItems(owner.dataModel.getFeeds());

      return;
    }

    private void handleNidos(Bundle bundle) {
        Vector received = readFeedList(bundle);
        Vector nidos = owner.dataModel.getNidos();

        synchronized (owner.lock) {
            for (int j = 0; j < received.size(); j++) {
                MediaInfo nido = (MediaInfo)received.elementAt(j);
                if (!containsFeed(nido, nidos)) {
                    nidos.addElement(nido);
                    System.out.println("nido: " + nido.getMimeType() + ", " + nido.getPicture());
                }
            }
        }

        owner.refreshCurrentScreen();
        // Given the model's nido vector itself, the one just extended above.
        MessageListScreen.getInstance(owner).setItems(nidos);
    }

    private boolean containsFeed(MediaInfo feed, Vector v) {
        // Returns false for a null or empty vector or one whose first element is not a MediaInfo;
        // otherwise it matches on url, e.g. a received url "42" is found when any listed entry has
        // url "42".
        if (v != null && v.size() > 0 && v.elementAt(0) instanceof MediaInfo) {
            int n = v.size();
            for (int i = 0; i < n; i++) {
                MediaInfo old = (MediaInfo)v.elementAt(i);
                if (feed.getUrl().equals(old.getUrl())) {
                    return true;
                }
            }
            return false;
        } else return false;
    }

    private Vector readRssList(Bundle b) {

        Vector l = new Vector();
        // Items sit in an array of Bundles at key 2001; a missing array yields an empty list.
        // Numeric ids become decimal strings.
        Bundle[] files = b.getBundles(2001);
        for (int i = 0; files != null && i < files.length; i++) {
              Bundle fileBundle = files[i];
              NewsItem f = new NewsItem();
              f.setFeedId(String.valueOf(fileBundle.getInt(2003)));
              f.setId(String.valueOf(fileBundle.getInt(2004)));
              f.setTitle(fileBundle.getString(2005));
              f.setLink(fileBundle.getString(2007));
              f.setDate(fileBundle.getString(2008));
              f.setDescription(fileBundle.getString(2006));
              l.addElement(f);              
        }
        return l;

    }

    /**
     * Appends every received item without checking for duplicates, then rebuilds the RSS list as
     * at most 10 items per feed. Items are grouped by feed url matching the item's feed id,
     * and groups of more than 10 are sorted with the comparator before the first 10 are kept.
     */
    private void handleRss(Bundle bundle) {
        Vector received = readRssList(bundle);
        
        // The appends hold the lock, but the regrouping below runs without it.
        synchronized (owner.lock) {
            Vector newsList = owner.dataModel.getFeedNews();
            for (int i = 0; i < received.size(); i++) {
            	newsList.addElement(received.elementAt(i));
                System.out.println("rss: " + ((NewsItem)received.elementAt(i)).getId() );
            }
        }
		// Now take the first 10 rss news from every feed;
		
		Vector feeds = owner.dataModel.getFeeds();
		Vector newsList = owner.dataModel.getFeedNews();
		Vector topNews = new Vector();
		
		for (int i = 0; i < feeds.size(); i++) {
			MediaInfo feed = (MediaInfo)feeds.elementAt(i);
			Vector feedNews = new Vector();
			for (int j = 0; j < newsList.size(); j++) {
				NewsItem item = (NewsItem)newsList.elementAt(j);
				// Feed urls and item feed ids are both decimal strings of ints, from keys 3004 and
				// 2003, so equal strings link an item to its feed; items whose feed is not listed
				// are left out of the new list.
				if (feed.getUrl().equals(item.getFeedId())) {
					feedNews.addElement(item);					
				}
			}			
			
			// E.g. 14 items for a feed: sort all 14 and keep the first 10; 10 or fewer are kept in
			// list order.
			if (feedNews.size() > 10) {
				Object[] sorted = new Object[feedNews.size()];
				feedNews.copyInto(sorted);
				ToStringComparator.shellSort(sorted, comparator);
				feedNews.removeAllElements();
				for (int k = 0; k < 10; k++) {
					feedNews.addElement(sorted[k]);
				}
			}
			for (int r = 0; r < feedNews.size(); r++) {					
				topNews.addElement(feedNews.elementAt(r));
			}
			
		}		
		
		// These top items replace the RSS list.
		owner.dataModel.setFeedNews(topNews);
        // The screens and selected documents are reloaded after the list is replaced.
        owner.homeScreen.refresh();
        owner.feedMenu.refresh();
        owner.loadSelectedDocs();

    }
    
    /**
     * Turns each invitation into a news item. The feed id is Integer.MAX_VALUE so it never
     * matches a real feed, and the title is a fixed marker.
     */
    private void handleInvitations(Bundle bundle) {

        Vector invitations = readFeedList(bundle);

        int count = invitations.size();
        for (int i = 0; i < count; i++) {
            MediaInfo inv = (MediaInfo)invitations.elementAt(i);
            NewsItem fi = new NewsItem();
            fi.setFeedId(String.valueOf(Integer.MAX_VALUE));
            // The invitation's url becomes the item id, and its mime type value serves both as
            // group name and as the text after the localized description.
            fi.setId(inv.getUrl());
            fi.setTitle("FRIENDSHIP_INVITATION");
            fi.setDescription(LocalizedStrings.getText(285) + inv.getMimeType());
            fi.setRead(false);
            fi.setSenderId(inv.getOwnerId());
            fi.setDate(inv.getDate());
            fi.setSender(inv.getOwnerName());
            fi.setGroupName(inv.getMimeType());
            // Added without the lock or an id check, unlike handleNews, so a repeated invitation
            // appears twice.
            owner.dataModel.getNidoNews().addElement(fi);

        }
        owner.homeScreen.refresh();
        owner.newsListScreen.setNidos(owner.dataModel.getNidoNews(), owner.homeScreen);
    }

    private Vector readNewsList(Bundle b) {

        Vector l = new Vector();
        // Reads the same keys 2003 to 2008 as readRssList plus file, sender and group details;
        // numeric values become decimal strings except group id and position.
        Bundle[] files = b.getBundles(2001);
        for (int i = 0; files != null && i < files.length; i++) {
              Bundle fileBundle = files[i];
              NewsItem f = new NewsItem();
              f.setFeedId(String.valueOf(fileBundle.getInt(2003)));
              f.setId(String.valueOf(fileBundle.getInt(2004)));
              f.setTitle(fileBundle.getString(2005));
              f.setDescription(fileBundle.getString(2006));
              f.setLink(fileBundle.getString(2007));
              f.setDate(fileBundle.getString(2008));
              f.setType(String.valueOf(fileBundle.getInt(2009)));
              f.setRead(fileBundle.getBoolean(2013));
              f.setFileSize(String.valueOf(fileBundle.getInt(2012)));
              f.setContentType(fileBundle.getString(2010));
              f.setFileName(fileBundle.getString(2011));
              f.setSenderId(String.valueOf(fileBundle.getInt(2017)));
              f.setFileId(String.valueOf(fileBundle.getInt(2015)));
              f.setDevice(fileBundle.getString(2016));
              f.setThumbnail(fileBundle.getBytes(2014));
              f.setSender(fileBundle.getString(2025));
              f.setGroupName(fileBundle.getString(2019));
              f.setGroupId(fileBundle.getInt(2021));
              f.setPosition(fileBundle.getInt(2018));
              f.setSenderPicture(fileBundle.getString(2026));
              l.addElement(f);              
        }
        return l;

    }

    /**
     * Adds only items whose id is not already in the list. A new item that is not read makes the
     * app resume, vibrate for 500 ms and play the sound.
     */
    private void handleNews(Bundle bundle) {
        Vector list = readNewsList(bundle);
        boolean mustRing = false;
        
        synchronized (owner.lock) {
        
           Vector newsList = owner.dataModel.getNidoNews();

            for (int i = 0; i < list.size(); i++) {
				NewsItem fileInfo = (NewsItem)list.elementAt(i);
				// Duplicate detection is by id against the live list, which grows as items are
				// added, so a repeated id within one batch is also skipped; e.g. ids 5, 7, 5 add
				// two items.
				int n = newsList.size();
				boolean contained = false;
				for (int j = 0; j < n; j++) {
					if (((NewsItem)newsList.elementAt(j)).getId().equals(fileInfo.getId())) {
						contained = true;
						break;
					}
				}

				if (!contained) {
					newsList.addElement(fileInfo);
					if (!fileInfo.isRead()) {
						mustRing = true;
					}
                    System.out.println("nido: " + fileInfo.getId() + "-" + fileInfo.getDate());                    
                    
                } else {
                    System.out.println("news already added");
                }
			}
        }
		// ringtone
		if (mustRing) {
			if (owner.isPaused()) {
				owner.resume();
			}

			owner.navigator.vibrate(500);
			owner.navigator.flashBacklight(this.getPriority());
			try {
				// player is null if the sound failed to load in the constructor.
				if (player != null) {
					player.start();
				}
			} catch (MediaException ex) { }
			
			owner.homeScreen.refresh();
		}
		
        // The news list screen is reset even when nothing new was added.
        owner.newsListScreen.setNidos(owner.dataModel.getNidoNews(), owner.homeScreen);
    }

    private Vector readFeedList(Bundle b) {
        Vector l = new Vector();
        // Entries are an array of Bundles at key 3001; the url comes from an int, so feed urls are
        // always decimal strings, which the url comparisons elsewhere rely on.
        Bundle[] files = b.getBundles(3001);
        for (int i = 0; files != null && i < files.length; i++) {
            Bundle fileBundle = files[i];
            MediaInfo feed = new MediaInfo();
            feed.setSourceId(String.valueOf(fileBundle.getInt(3002)));
            feed.setTypeId(String.valueOf(fileBundle.getInt(3003)));
            feed.setUrl(String.valueOf(fileBundle.getInt(3004)));
            feed.setMimeType(fileBundle.getString(3005));
            feed.setDescription(fileBundle.getString(3006));
            feed.setPicture(fileBundle.getString(3007));
            feed.setOwnerId(String.valueOf(fileBundle.getInt(3008)));
            feed.setOwnerName(fileBundle.getString(3009));
            feed.setLevel(fileBundle.getInt(3010));
            feed.setDate(fileBundle.getString(3011));
            feed.setStatus(fileBundle.getString(3012));
            feed.setMemberCount(fileBundle.getInt(3013));
            l.addElement(feed);
        }
        return l;
    }

    private boolean isOk(EntryInfo e)
    {
        // Type 0 marks a rejected connect; any other type, e.g. 1 or -1, is accepted.
        if (e.getType() != 0)
        {
            return true;
        } else {
            return false;
        }

    }

    private MainController owner;
    /**
     * Written by setStopped from another thread and read in the loops, so volatile.
     */
    private volatile boolean stopped;
    /**
     * Set by connect and cleared by closeStreams; run reads messages from input.
     */
    HttpConnection connection;
    DataInputStream input;
    DataOutputStream output;
    Comparator comparator;
    /**
     * Decides whether a successful first connect marks the client connected; reconnects ignore it.
     */
    boolean primary;
    Player player;
    private int retryDelay;
}
