/*
 * Holds one alert's data as public fields that callers fill in directly, and toString renders them
 * as a framed multi-line text block for logging.
 */
package unnamed;

public class AlertMessage {

  public AlertMessage() {
  }

  public int messageType;
  public String selFeedId;
  public String recipientId;
  public String message;
  public NewsItem news;
  public Attachment attachment;
  public String delay;
  public String priority;
  public String rubricName;
  public String nick;
  public String phone;
  public boolean isReply;

  /**
   * Prints only the fields that are set, while messageType and isReply always appear; a news item
   * shows just its id and an attachment just the length of its data, so large content stays out of
   * the log.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("---------------------\n");
    sb.append("MessageType: " + messageType + "\n");
    if (selFeedId != null) {
      sb.append("Sel Feed Id: " + selFeedId + "\n");
    }
    if (recipientId != null) {
      sb.append("Reipient Id: " + recipientId + "\n");
    }
    if (message != null) {
      sb.append("Message    : " + message + "\n");
    }
    if (news != null) {
      sb.append("News       : " + news.getId() + "\n");
    }
    if (attachment != null) {
      if (attachment.data != null) {
        sb.append("Attachment :" + attachment.data.length + "\n");
      }
      else {
        // An attachment with null data still gets a line, so its presence shows in the dump.
        sb.append("Attachment : no data\n");
      }
    }
    if (delay != null) {
      sb.append("Delay      :" + delay + "\n");
    }
    if (priority != null) {
      sb.append("Priority   :" + priority + "\n");
    }
    if (rubricName != null) {
      sb.append("RubricName :" + rubricName + "\n");
    }
    if (nick != null) {
      sb.append("Nick       :" + nick + "\n");
    }
    if (phone != null) {
      sb.append("Phone      :" + phone + "\n");
    }
    sb.append("Is Reply   :" + isReply + "\n");
    sb.append("---------------------\n");
    return sb.toString();
  }
}
