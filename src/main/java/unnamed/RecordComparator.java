package unnamed;

// Orders records: not read first, then by numeric id descending
class RecordComparator implements Comparator
{
   /**
    * Kept for the caller; compare never reads it.
    */
   private final FileListScreen owner;

   RecordComparator(FileListScreen owner)
   {
      this.owner = owner;
   }

   public int compare(Object first, Object second)
   {
      NewsItem firstRecord = (NewsItem)first;
      NewsItem secondRecord = (NewsItem)second;

      // Place unread items before items marked as read
      if (firstRecord.isRead() && !secondRecord.isRead())
      {
         return 1;
      }

      if (secondRecord.isRead() && !firstRecord.isRead())
      {
         return -1;
      }

      // Highest numeric id first
      return Integer.parseInt(secondRecord.getId()) -
             Integer.parseInt(firstRecord.getId());
   }
}
