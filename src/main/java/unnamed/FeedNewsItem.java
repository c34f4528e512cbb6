package unnamed;

/**
 * A news item of a feed's news list, with its document, feed and subscription ids; every string
 * starts empty instead of null.
 */
public class FeedNewsItem extends NewsItem
{
   /**
    * A getter returns null only if a setter was given null.
    */
   String idDocument       = "";
   String feedName      = "";
   String feedUrl   = "";
   String feedImageUrl = "";
   String idFeed         = "";
   /**
    * Only the document, feed and subscription ids have getters.
    */
   String idFeedSubscription        = "";
   /**
    * Only a setter exists for this field, so the date can be stored but not read back from this
    * class.
    */
   String localisedPubDate    = ""; 

   public void setIdDocument(String idDocument)
   {
      this.idDocument = idDocument;
   }

   public void setFeedName(String feedName)
   {
      this.feedName = feedName;
   }

   public void setFeedUrl(String feedUrl)
   {
      this.feedUrl = feedUrl;
   }

   public void setFeedImageUrl(String feedImageUrl)
   {
      this.feedImageUrl = feedImageUrl;
   }

   public void setIdFeed(String idFeed)
   {
      this.idFeed = idFeed;
   }

   public void setIdFeedSubscription(String idFeedSubscription)
   {
      this.idFeedSubscription = idFeedSubscription;
   }

   public void setLocalisedPubDate(String localisedPubDate)
   {
      this.localisedPubDate = localisedPubDate;
   }

   public String getIdDocument()
   {
      return idDocument;
   }

   public String getIdFeed()
   {
      return idFeed;
   }

   public String getIdFeedSubscription()
   {
      return idFeedSubscription;
   }
}
