package unnamed;

/**
 * File record with book fields; every string starts empty instead of null.
 */
public class BookRecord extends FileInfo
{
   String title       = "";
   String author      = "";
   String publisher   = "";
   String description = "";
   String url         = "";
   /**
    * Only title, url and path have getters.
    */
   String path        = "";
   String language    = ""; 

   public void setTitle(String title)
   {
      this.title = title;
   }

   public void setAuthor(String author)
   {
      this.author = author;
   }

   public void setPublisher(String publisher)
   {
      this.publisher = publisher;
   }

   public void setDescription(String description)
   {
      this.description = description;
   }

   public void setUrl(String url)
   {
      this.url = url;
   }

   public void setPath(String path)
   {
      this.path = path;
   }

   public void setLanguage(String language)
   {
      this.language = language;
   }

   public String getTitle()
   {
      return title;
   }

   public String getUrl()
   {
      return url;
   }

   public String getPath()
   {
      return path;
   }
}
