package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Singleton file browser that lists directories and hands a chosen file's bytes to the draft
 * message as its attachment.
 */
public class FileBrowser extends BrowserScreen
{
   AlertMessage draft;
   private static FileBrowser instance;
  
   /**
    * Create singleton instance of file browser
    * @param controller MainController
    * @param screen SizedComponent
    * @param draft AlertMessage
    * @return FileBrowser
    */
   public static FileBrowser getInstance(MainController controller, SizedComponent screen, AlertMessage draft)
   {
      // Only the first call uses the controller; later calls just swap in the new screen and
      // draft and keep the old controller.
      if (instance == null)
      {
         instance = new FileBrowser(controller, screen, draft);
      }
      else
      {
         instance.returnScreen     = screen;
         instance.draft = draft;
      }
      // Entries are cleared and reloaded on every call, so each time the browser is shown it lists
      // the current path again.
      instance.deleteAll();
      instance.reload();
      
      return instance;
   }
   
   /**
    * Private constructor
    * @param controller MainController
    * @param screen SizedComponent
    * @param draft AlertMessage
    */
   private FileBrowser(MainController controller, SizedComponent screen, AlertMessage draft)
   {
      super(controller, screen);
      this.draft = draft;
   }
   
   /**
    * Open file or directory window
    * @param fileName String
    */
   public void open(String fileName)
   {
      // The "[.up.]" entry and names ending in "/" are navigation; any other name is read as a
      // file on a separate thread.
      if (fileName.equals("[.up.]"))
      {
         enter(fileName);
      }
      else
      {
         if (!fileName.endsWith("/"))
         {
            new FileLoadThread(this, 
                  currentPath + fileName).start();
         }
         else
         {
            enter(fileName);
         }
      }
   }

   /**
    * Send loaded image to specified listener
    */
   private void loadFile(String fileName)
   {
      Attachment file = new Attachment();
      try
      {
         // Read file data
         file.setData(readFileBytes(fileName));
         file.setFilePath(fileName);
         file.parseFileName();

         // The draft only gets its attachment after a full read; on IOException it is left as it
         // was and an error is shown.
         draft.attachment = file;
         
         owner.showTextEntry(this, draft);
      }
      catch (IOException ioe)
      {
         owner.showError(LocalizedStrings.getText(122), returnScreen);
      }
   }

   /**
    * Read file contents
    * @param fileName String
    * @return byte[]
    * @throws IOException
    */
   private byte[] readFileBytes(String fileName) throws IOException
   {
      FileConnection fileConn;
      InputStream    inputStream;
      fileConn    = (FileConnection)Connector.open("file:///" + fileName, Connector.READ);
      inputStream = fileConn.openInputStream();
      
      long fileSize = fileConn.fileSize();
      
      byte[] buffer = null;
      
      System.out.println(fileSize);
      System.out.println(Integer.MAX_VALUE);
      
      // The size is cast to int, so a file larger than Integer.MAX_VALUE bytes wraps to a wrong or
      // negative length.
      buffer = new byte[(int)fileSize];
      
      int bytesRead = 0;
      
      // A single read may return fewer bytes than asked for, so reading loops until the buffer is
      // full; an early end of stream is reported as an IOException.
      try
      {
         while(bytesRead < fileSize)
         {
            int bytesReadNow = inputStream.read(buffer, bytesRead,
                  (int)fileSize - bytesRead);
            
            if (bytesReadNow == -1)
            {
               throw new IOException(LocalizedStrings.getText(122));
            }
            
            bytesRead += bytesReadNow;
         }
      }
      finally
      {
         // The stream and connection are closed whether or not the read succeeds.
         inputStream.close();
         fileConn.close();
      }
      
      return buffer;
   }

   /**
    * Load the given file in the browser (used by the loader thread)
    * @param browser FileBrowser
    * @param fileName String
    */
   static void load(FileBrowser browser, String fileName)
   {
      browser.loadFile(fileName);
   }
}
