/*
 * Shows a singleton list of news feeds with two fixed entries on top and passes the chosen entry
 * to the controller. setItems stores the two fixed entries followed by the given feeds in items.
 * refresh turns items into list rows, adds an unread count to each feed and restores the selection
 * from the data model. commandAction reads items by the list's selected index, so items and the
 * shown rows must stay in the same order. The constructor only creates the commands;
 * rebuildCommands is what puts them on the screen.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Command;

public class FeedMenuScreen extends OwnedScreen implements CommandListener2,
      Refreshable
{
   private Command2 backCommand;
   private Command2 minimizeCommand;
   private Command2 selectCommand;
   private Command2 newFeedCommand;
   private Command2 deleteCommand;

   private Vector items = new Vector();

   private static FeedMenuScreen instance;

   /**
    * Lazily creates the only instance; the owner passed on later calls is ignored.
    */
   public static FeedMenuScreen getInstance(MainController owner)
   {
      if (instance == null)
      {
         instance = new FeedMenuScreen(owner);
      }
      return instance;
   }

   private FeedMenuScreen(MainController owner)
   {
      super(LocalizedStrings.getDocumentsLabel(), ChoiceGroup.IMPLICIT, owner);

      createCommands();

      setListener((CommandListener2) this);
   }

   public void commandAction(Command2 command, SizedComponent component)
   {
      if (command == backCommand)
      {
         owner.returnTo(returnScreen);
      }
      else if (command == ListScreen.SELECT_COMMAND ||
            command == selectCommand)
      {
         int index = getSelectedIndex();
         MediaInfo media = (MediaInfo)items.elementAt(index);
         owner.dataModel.select(media);

         // Indexes 0 and 1 are the fixed entries set up by setItems. Any higher index is a feed
         // whose URL field holds its numeric feed id, which parseInt turns into the id passed on.
         if (index == 0) // Home/Top 10 selected
         {
            Vector feedItems = owner.topNewsItems(10);
            owner.showNewsVector(feedItems, this);
         }
         else if (index == 1)
         {
            owner.requestPopularNews(this);
         }
         else
         {
            owner.showFeedNews(Integer.parseInt(media.getUrl()), this);
         }
      }
      else if (command == minimizeCommand)
      {
         owner.pause();
      }
      else if (command == newFeedCommand)
      {
         // The new-feed text entry is driven by the message type of a fresh AlertMessage.
         AlertMessage message = new AlertMessage();
         message.messageType = 170;
         owner.showTextEntry(this, message);
      }
      else if (command == deleteCommand)
      {
         int index = getSelectedIndex();
         // Delete only works on feed entries, never on the two fixed ones.
         if (items.size() > 0 &&
            index > 1) // Top 10
         {
            MediaInfo mediaInfo = (MediaInfo)items.elementAt(getSelectedIndex());
            owner.deleteFeed(this, mediaInfo);
         }
      }
   }

   /**
    * Set display items
    * @param feeds Vector
    */
   public void setItems(Vector feeds)
   {
      // Remove current items
      items.removeAllElements();

      // The fixed entries carry their display text in the mime type field. refresh shows that text
      // as the row name and also uses it to tell them apart from feeds.
      MediaInfo topNews = new MediaInfo();
      topNews.setMimeType(LocalizedStrings.getText(221));
      items.addElement(topNews);

      MediaInfo review = new MediaInfo();
      review.setMimeType(LocalizedStrings.getText(222));
      items.addElement(review);

      // Feeds are appended after the fixed entries in the order given, so feed k ends up at index
      // k + 2.
      int count = feeds.size();
      for (int i = 0; i < count; i++)
      {
         items.addElement(feeds.elementAt(i));
      }
      refresh();
   }

   public void refresh()
   {
      // Remove current list items
      deleteAll();

      // Falls back to the default feed when none is set, so the title below always has a feed to
      // read.
      if (owner.dataModel.getCurrentFeed() == null)
      {
         owner.dataModel.setCurrentFeed(
            owner.dataModel.getDefaultFeed());
      }

      showTitle(owner.dataModel.getCurrentFeed().getTitle());

      MediaInfo selected = owner.dataModel.getSelectedDoc();
      // Stays 0, the first fixed entry, when nothing matches the selected document; a later match
      // overwrites an earlier one.
      int selectFeedIndex = 0;

      // Fill feed list
      synchronized (owner.lock)
      {
         // The news list is read and scanned under the owner's lock, so it is not changed while
         // the counts are taken.
         Vector files = owner.dataModel.getFeedNews();
         int count = files.size();

         for (int i = 0; i < items.size(); i++)
         {
            MediaInfo feed = (MediaInfo)items.elementAt(i);
            String entryName = feed.getMimeType();

            // Source ids are compared with equals, so feeds need non-null source ids; the fixed
            // entries are given no source id here, so the shown names are compared too.
            if (selected != null &&
                feed.getSourceId().equals(selected.getSourceId()) &&
                entryName.equals(selected.getMimeType()))
            {
               selectFeedIndex = i;
            }

            // Count entries of this feed not yet marked as read
            int unreadCount = 0;
            for (int j = 0; j < count; j++)
            {
               NewsItem file = (NewsItem)files.elementAt(j);
               // An item counts for a feed when its feed id equals the feed's URL and it is
               // unread. For example, a feed with three such items is shown as its name followed
               // by (3).
               if (file.getFeedId().equals(feed.getUrl()) && !file.isRead())
               {
                  unreadCount++;
               }
            }

            // The fixed entries get no count; they are recognised by comparing their text with the
            // same two localized strings that setItems gave them.
            if (!feed.getMimeType().
                  equals(LocalizedStrings.getText(221)) &&
                !feed.getMimeType().
                  equals(LocalizedStrings.getText(222)))
            {
               entryName += "(" + unreadCount + ")";
            }

            append(entryName, null, Styles.listItemStyle);
         }

         // With no items there is no row to select.
         if (items.size() > 0)
         {
            setSelected(selectFeedIndex, true);
         }
      }
   }

   public void rebuildCommands()
   {
      // Old commands are removed before new ones are created, because removal needs the old
      // references.
      removeCommands();
      createCommands();
      addCommands();
   }

   /**
    * Create menus
    */
   private void createCommands()
   {
      // Lower priority numbers rank higher in MIDP, so Back and Select come first and Minimize
      // last.
      backCommand = new Command2(LocalizedStrings.getBackLabel(), Command.BACK, 0);
      minimizeCommand = new Command2(LocalizedStrings.getText(57),
            Command.SCREEN, 3);
      selectCommand = new Command2(LocalizedStrings.getText(59),
            Command.SCREEN, 0);
      newFeedCommand = new Command2(LocalizedStrings.getText(213),
            Command.SCREEN, 1);
      deleteCommand = new Command2(LocalizedStrings.getText(152),
            Command.SCREEN, 2);
   }

   /**
    * Add menu commands
    */
   private void addCommands()
   {
      // The default command is the Select command, which commandAction handles like the list's
      // own select.
      setDefaultCommand(selectCommand);

      addCommand(backCommand);
      addCommand(minimizeCommand);

      addCommand(newFeedCommand);
      addCommand(deleteCommand);
   }

   /**
    * Remove menu commands
    */
   private void removeCommands()
   {
      removeCommand(backCommand);
      removeCommand(minimizeCommand);
      removeCommand(selectCommand);
      removeCommand(newFeedCommand);
      removeCommand(deleteCommand);
   }
}
