/*
 * Converts the XML text of each kind of server reply into model objects through static methods
 * that share one flow: the string goes through KXmlParser into XmlTreeBuilder, the built tree's
 * "response" element is taken, and the children of its "items" element are dispatched by tag name
 * to model setters. Every public method except parseKit copies the returncode text into the static
 * returnCode field before acting on it, so that field is shared state overwritten by each call and
 * read by callers afterwards, even after an AppException. Success means isOkCode finds 'O' as the
 * first character. Most parsers throw AppException on any other code, isResponseOk and
 * parseUploadOffset report failure through their return value, and parseAccount lets three listed
 * codes through.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns XML response strings into model objects. Every parser builds a full tree, expects a root
 * "response" element and reads child elements whose kind is XmlNode.ELEMENT, skipping text and
 * other nodes. Tags that aren't recognized are ignored.
 */
public class ApiResponseParser {
  // Return code of the most recently parsed response.
  public static String returnCode = "";
  
  /**
   * Reads the first "kit" element found under "kits" and puts its file, version and url texts into
   * an UpdateKit. There is no returncode check here, so an error response still gives an
   * UpdateKit, just with unset fields. A missing "response" or "items" element fails on the
   * chained getChild calls.
   */
  public static UpdateKit parseKit(String data) throws IOException, XmlPullParserException {
    // The XML text reaches KXmlParser as a Reader over the string's bytes, and
    // XmlTreeBuilder.build reads the whole document into a tree that getRoot then returns; every
    // parser below opens with these same steps.
    ByteArrayInputStream bais = null;
    UpdateKit kitInfo = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    // The UpdateKit is created before any element is examined, so a response with no "kits" or no
    // "kit" still returns a non-null object whose fields were never set.
    kitInfo = new UpdateKit();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");    
    XmlElement items = response.getChild("", "items");
    // Only direct element children of items are inspected, so whitespace text between tags is
    // skipped by the kind check instead of reaching getName.
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement k = items.getElement(i);
        // A "kits" element may sit at any position among the items children; elements with other
        // names are passed over without looking inside them.
        if (k.getName(0).equals("kits")) {
          for (int j = 0; j< k.size(); j++) {
            if (k.getKind(j) == XmlNode.ELEMENT) {
              XmlElement kit = k.getElement(j);
              if (kit.getName(0).equals("kit")) {
                // Inside a kit, a repeated tag overwrites the earlier value, so with two "url"
                // children the second url text is the one kept.
                for (int l = 0; l < kit.size(); l++) {
                  if (kit.getKind(l) == XmlNode.ELEMENT) {
                    XmlElement e = kit.getElement(l);
                    String name = e.getName(0);
                    String text = e.getText(0);
                    if (name.equals("file")) {
                      kitInfo.setFile(text);
                    } else if (name.equals("version")) {
                      kitInfo.setVersion(text);
                    } else if (name.equals("url")) {
                      kitInfo.setUrl(text);
                    }
                 }
                }
                // This break leaves only the loop over the kits children, so later kits are
                // ignored; a second "kits" sibling under items is still visited, and its first
                // kit's fields overwrite the ones set here.
                break;
              }
            }
          }
        }
      } 
    }
   
    // The locals are cleared before returning; the returned UpdateKit holds only the strings
    // copied from the tree, not the parser or the tree itself.
    bais = null;
    parser = null;
    builder = null;
    root = null;
    return kitInfo;
  }
  
  /**
   * Returns a Vector of Rubric, or null when items holds no "rubrics" element at all, so callers
   * must handle null as well as an empty Vector.
   */
  public static Vector parseRubrics(String data) throws IOException, XmlPullParserException, AppException {
    ByteArrayInputStream bais = null;
    Vector vector = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
 
    // The code is stored in the shared field before it is tested, so a caller that catches the
    // AppException below can still read which code the server sent.
    ApiResponseParser.returnCode = returnCode.getText(0); 
    
    // isOkCode looks only at the first character, so any code starting with 'O' passes here and
    // every other code stops parsing before items is touched.
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement r = items.getElement(i);
        if (r.getName(0).equals("rubrics")) {
          // A fresh Vector is made for each "rubrics" element, so if items held two of them only
          // the rubrics of the last one would be returned.
          vector = new Vector();
          for (int j = 0; j< r.size(); j++) {
            if (r.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = r.getElement(j);
              if (e.getName(0).equals("rubric")) {
                // Each "rubric" yields one Rubric with its id from id_rubric and its display name
                // from desc_rubric; other children of the rubric are ignored.
                Rubric rubric = new Rubric();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("id_rubric")) {
                      rubric.setId(text);
                    } else if (name.equals("desc_rubric")) {
                      rubric.setName(text);
                    }
                 }
               }
               // The rubric is added even when none of its children matched, leaving a Rubric with
               // unset id and name in the result.
               vector.addElement(rubric);
              }
            }
          }
        }
      } 
    }
   
    bais = null;
    parser = null;
    builder = null;
    root = null;
    return vector;
  }
  
  /**
   * Checks only the return code and never reads items; a failure code gives false instead of an
   * AppException, for example a code starting with 'O' gives true and any other first letter gives
   * false.
   */
  public static boolean isResponseOk(String data) throws IOException, XmlPullParserException {
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    if (!isOkCode(ApiResponseParser.returnCode)) return false;
    return true;
  }
  
  /**
   * Unlike parseRubrics, the result Vector exists from the start, so a successful response with no
   * notifications returns an empty Vector rather than null.
   */
  public static Vector parseNotifications(String data) throws IOException, XmlPullParserException, AppException {
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    TextPair pair = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    
    ApiResponseParser.returnCode = returnCode.getText(0); 
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement r = items.getElement(i);
        if (r.getName(0).equals("notification")) {
          // Notifications sit directly under items with no wrapping list element; each one becomes
          // a TextPair whose first value is id_info and second is id_uploaded_file.
          pair = new TextPair();
          for (int j = 0; j< r.size(); j++) {
            if (r.getKind(j) == XmlNode.ELEMENT) {
               XmlElement e = r.getElement(j);
               String name = e.getName(0);
               String text = e.getText(0);
               if (name.equals("id_info")) {
                 pair.setFirst(text);
               } else if (name.equals("id_uploaded_file")) {
                 pair.setSecond(text);
               }
              }
            }
        // One TextPair is added per "notification" element, even if it lacked one or both of the
        // expected children.
        vector.addElement(pair);
       }
      } 
    }
   
    bais = null;
    parser = null;
    builder = null;
    root = null;
    return vector;
  }
  
  /**
   * Returns the byte offset from which an interrupted upload can resume, or -1 when it cannot be
   * determined.
   */
  public static int parseUploadOffset(String data) throws IOException, XmlPullParserException {
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    // -1 stays the result unless an "offset" element is found inside "upload_resume_info".
    int offset = -1;
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    // A failure code returns -1 without throwing, so the same -1 covers both a failed request and
    // a successful one without an offset; returnCode tells them apart.
    if (!isOkCode(ApiResponseParser.returnCode)) return offset;
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement r = items.getElement(i);
        if (r.getName(0).equals("upload_resume_info")) {
          for (int j = 0; j< r.size(); j++) {
            if (r.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = r.getElement(j);
              String name = e.getName(0);
              if (name.equals("offset")) {
                // The text is parsed as a decimal int, so a non-numeric offset throws
                // NumberFormatException; with two offset tags the last wins, e.g. 1024 then 2048
                // gives 2048.
                offset = Integer.parseInt(e.getText(0));
              }
            }
          }
        }
      } 
    } 
    return offset;
  }

  /**
   * Maps the last "news" element onto a NewsItem.
   */
  public static NewsItem parseNews(String data) throws IOException, XmlPullParserException, AppException {
    // news stays null until a "news" element is seen, which is what lets the end of the method
    // tell whether any item was present.
    NewsItem news = null;
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    // A failure code throws before items is read, with the code as the exception's message
    // argument.
    if (!isOkCode(ApiResponseParser.returnCode)) {
     throw new AppException(ApiResponseParser.returnCode);
    }
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement r = items.getElement(i);
        if (r.getName(0).equals("news")) {
          // Each "news" element replaces the NewsItem, so only the last one survives.
          news = new NewsItem();
          for (int j = 0; j< r.size(); j++) {
            if (r.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = r.getElement(j);
              String name = e.getName(0);
              String text = e.getText(0);
              if (name.equals("id_news")) {
                news.setId(text);
              } else if (name.equals("type")) {
                news.setType(text);
              } else if (name.equals("title")) {
                news.setTitle(text);
              } else if (name.equals("link")) {
                news.setLink(text);
              } else if (name.equals("pubdate")) {
                // pubdate is stored as received, without any date parsing, so its format is
                // whatever the server sends.
                news.setDate(text);
              } else if (name.equals("description")) {
                news.setDescription(text);
              } else if (name.equals("file")) {
                // "file" is a nested element, so its own children are walked to fill the
                // attachment fields of the same NewsItem.
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement t = e.getElement(k);
                    String n = t.getName(0);
                    String d = t.getText(0);
                    if (n.equals("id_uploaded_file")) {
                      news.setFileId(d);
                    } else if (n.equals("device")) {
                      news.setDevice(d);
                    } else if (n.equals("content_type")) {
                      news.setContentType(d);
                    } else if (n.equals("name")) {
                      news.setFileName(d);
                    } else if (n.equals("size")) {
                      news.setFileSize(d);
                    } else if (n.equals("thumbnail")) {
                      // The thumbnail arrives as Base64 text and is stored as the bytes decoded by
                      // the Base64 helper, not as the string.
                      news.setThumbnail(Base64.decode(d));
                    }
                  }
                }
              }
            }
          }
        }
      } 
    }     
    bais = null;
    parser = null;
    builder = null;
    root = null;
    // If the response has no "news" element, no NewsItem is made and null is returned.
    if (news != null) {
      // A returned item is always flagged as read, whatever the response says, because only this
      // method marks it.
      news.setRead(true);
    }
    return news;
  }

  /**
   * Each "reminder" inside "reminderlist" becomes a ReminderInfo. id_document, id_job and state_job must
   * be integers, otherwise NumberFormatException escapes the method.
   */
  public static Vector parseReminders(String data) throws IOException, XmlPullParserException, AppException {
    // Reminders are nested two levels deep: items holds "reminderlist" elements, and each of those
    // holds the "reminder" elements.
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    ReminderInfo reminder = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");    
    XmlElement returnCode = response.getChild("", "returncode");    
    ApiResponseParser.returnCode = returnCode.getText(0); 
  
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement reminderlist = items.getElement(i);
        if (reminderlist.getName(0).equals("reminderlist")) {
          for (int j = 0; j< reminderlist.size(); j++) {
            if (reminderlist.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = reminderlist.getElement(j);
              if (e.getName(0).equals("reminder")) {
              // A new ReminderInfo is made for each reminder, so fields never leak from one
              // reminder to the next.
              reminder = new ReminderInfo();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("content_document")) {
                      reminder.setContentDocument(text);
                    } else if (name.equals("cron_period")) {
                      reminder.setCronPeriod(text);
                    } else if (name.equals("desc_document")) {
                      reminder.setDescriptionDocument(text);
                    } else if (name.equals("disabled")) {
                      // disabled, cron_period, period and the other non-id tags are kept as text
                      // without conversion, so only the three integer tags can throw.
                      reminder.setDisabled(text);
                    } else if (name.equals("id_document")) {
                      reminder.setIdDocument(Integer.parseInt(text));
                    } else if (name.equals("id_job")) {
                      reminder.setIdJob(Integer.parseInt(text));
                    } else if (name.equals("next_trigger_time")) {
                      reminder.setNextTriggerTime(text);
                    }  else if (name.equals("notification_type")) {
                      reminder.setNotificationType(text);
                    }  else if (name.equals("period")) {
                      reminder.setPeriod(text);
                    }  else if (name.equals("state_job")) {
                      reminder.setStateJob(Integer.parseInt(text));
                    }  else if (name.equals("id_transport")) {
                      reminder.setIdTransport(text);
                    }  else if (name.equals("type")) {
                      reminder.setType(text);
                    }
                 }
                }
              // Reminders from every "reminderlist" under items are collected into the one Vector,
              // in document order.
              vector.addElement(reminder);
              }
            }    
          }
        }
      } 
    }
    bais = null;
    parser = null;
    builder = null;
    root = null;
    return vector;
  }
  
  
  /**
   * Each "contact" becomes a ContactInfo. A non-numeric id_profile throws NumberFormatException.
   */
  public static Vector parseContacts(String data) throws IOException, XmlPullParserException, AppException {
    // Same shape as parseReminders: items holds "contacts" elements whose "contact" children each
    // become a ContactInfo in the returned Vector.
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    ContactInfo contact = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");    
    XmlElement returnCode = response.getChild("", "returncode");    
    ApiResponseParser.returnCode = returnCode.getText(0); 
  
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement contacts = items.getElement(i);
        if (contacts.getName(0).equals("contacts")) {
          for (int j = 0; j< contacts.size(); j++) {
            if (contacts.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = contacts.getElement(j);
              if (e.getName(0).equals("contact")) {
              // Each contact starts from a new ContactInfo, so a contact missing a tag keeps that
              // field at its initial value instead of the previous contact's.
              contact = new ContactInfo();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("username")) {
                      contact.setUserName(text);
                    } else if (name.equals("firstname")) {
                      contact.setFirstName(text);
                    } else if (name.equals("lastname")) {
                      contact.setLastName(text);
                    } else if (name.equals("country")) {
                      contact.setCountry(text);
                    } else if (name.equals("id_profile")) {
                      contact.setProfileId(Integer.parseInt(text));
                    } 
                 }
                }
              // The contact is added even when no child matched, so the Vector has one entry per
              // "contact" element.
              vector.addElement(contact);
              }
            }    
          }
        }
      } 
    }
    bais = null;
    parser = null;
    builder = null;
    root = null;
    return vector;
  }
  
  /**
   * Each "network" becomes a Network. The integer tags (id_group, id_profile_owner, nido_type,
   * no_of_members, status) throw NumberFormatException when they are not numeric.
   */
  public static Vector parseNetworks(String data) throws IOException, XmlPullParserException, AppException {
    // Walks items for "networks" elements and turns each "network" child into a Network; a
    // successful response with none gives an empty Vector.
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    Network network = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i < items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement networks = items.getElement(i);
        if (networks.getName(0).equals("networks")) {
          for (int j = 0; j < networks.size(); j++) {
            if (networks.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = networks.getElement(j);
              if (e.getName(0).equals("network")) {
                network = new Network();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("description")) {
                      network.setDescription(text);
                    } else if (name.equals("id_group")) {
                      network.setGroupId(Integer.parseInt(text));
                    } else if (name.equals("id_profile_owner")) {
                      network.setOwnerId(Integer.parseInt(text));
                    } else if (name.equals("protected")) {
                      // Both flags are true only for the exact lowercase text "true"; "TRUE", "1"
                      // or "yes" all give false.
                      network.setProtected(text.equals("true"));
                    } else if (name.equals("public")) {
                      network.setPublic(text.equals("true"));
                    } else if (name.equals("name")) {
                      network.setName(text);
                    } else if (name.equals("nido_type")) {
                      network.setNidoType(Integer.parseInt(text));
                    } else if (name.equals("no_of_members")) {
                      network.setMemberCount(Integer.parseInt(text));
                    } else if (name.equals("photo_url")) {
                      network.setPhotoUrl(text);
                    } else if (name.equals("status")) {
                      network.setStatus(Integer.parseInt(text));
                    } else if (name.equals("user_group_owner")) {
                      network.setOwnerName(text);
                    }
                  }
                }
              // Added once per "network" element, after all of its children have been applied.
              vector.addElement(network);
              }
            }
          }
        }
      } 
    }
    return vector;
  }
  
  /**
   * Each "news" inside "news_list" becomes a FeedNewsItem. read is true only for the exact text
   * "true".
   */
  public static Vector parseNewsFeed(String data) throws IOException, XmlPullParserException, AppException {
    // News items here come from "news_list" elements, unlike parseNews, which reads "news"
    // directly under items and keeps only one item.
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    FeedNewsItem news = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");    
    XmlElement returnCode = response.getChild("", "returncode");    
    ApiResponseParser.returnCode = returnCode.getText(0); 
  
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement newsList = items.getElement(i);
        if (newsList.getName(0).equals("news_list")) {
          for (int j = 0; j< newsList.size(); j++) {
            if (newsList.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = newsList.getElement(j);
              if (e.getName(0).equals("news")) {
              // Each "news" becomes its own FeedNewsItem, so all of them are returned rather than
              // only the last.
              news = new FeedNewsItem();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("id_document")) {
                      news.setIdDocument(text);
                    } else if (name.equals("feed_name")) {
                      news.setFeedName(text);
                    } else if (name.equals("feed_url")) {
                      news.setFeedUrl(text);
                    } else if (name.equals("feed_url_image")) {
                      news.setFeedImageUrl(text);
                    } else if (name.equals("id_news")) {
                      news.setId(text);
                    } else if (name.equals("id_feed")) {
                      news.setIdFeed(text);
                    } else if (name.equals("id_subscribed_feed")) {
                      news.setIdFeedSubscription(text);
                    } else if (name.equals("news_title")) {
                      news.setTitle(text);
                    } else if (name.equals("news_link")) {
                      news.setLink(text);
                    } else if (name.equals("news_description")) {
                      news.setDescription(text);
                    } else if (name.equals("pubdate")) {
                      // Both the raw pubdate and the server-localised date are stored as text,
                      // side by side, with no parsing of either.
                      news.setDate(text);
                    } else if (name.equals("localised_pub_date")) {
                      news.setLocalisedPubDate(text);
                    } else if (name.equals("read")) {
                      news.setRead(text.equals("true"));
                    } else if (name.equals("all_description")) {
                      news.setFullDescription(text);
                    }
                 }
                }
              // The Vector keeps document order across every "news_list" element found.
              vector.addElement(news);
              }
            }    
          }
        }
      } 
    }
    return vector;
  }
  
  /**
   * Collects three option lists from the children of items into one LocaleSettings, dispatching on
   * the element name.
   */
  public static LocaleSettings parseLocaleSettings(String data) throws IOException, XmlPullParserException, AppException {
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    // The LocaleSettings object is made before the code check, but on failure the exception is
    // thrown before it is returned.
    LocaleSettings locale = new LocaleSettings();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    XmlElement options = response.getChild("", "items");
    for (int i = 0; i < options.size(); i++) {
      if (options.getKind(i) == XmlNode.ELEMENT) {
        XmlElement opt = options.getElement(i);
        String name = opt.getName(0);
        if (name.equals("languages")) {
          // The list code passed here selects which child tag parseOptionList collects and is also
          // copied into each Entry's priority.
          locale.setLanguages(parseOptionList(opt, 0));
        } else if (name.equals("countries")) {
          locale.setCountries(parseOptionList(opt, 1));
        } else if (name.equals("timezones")) {
          locale.setTimezones(parseOptionList(opt, 2));
        }
      } 
    }
    return locale;
  }
  
  // list_code: 0 = languages, 1 = countries, 2 = timezones
  private static Vector parseOptionList(XmlElement list, int listCode) {
    // Maps the list code to the child tag to collect, e.g. code 1 collects "country" children of
    // the list element.
    String tag;
    switch (listCode) {
      case 1:
        tag = "country";
         break;
      case 2:
        tag = "timezone";
         break;
        // Every code other than 1 or 2 falls here, so code 0 and any unexpected value both collect
        // "language" elements.
        default:
          tag = "language";
        break;
    }
    Vector vector = new Vector();
    for (int i = 0; i< list.size(); i++) {
      if (list.getKind(i) == XmlNode.ELEMENT) {
        XmlElement r = list.getElement(i);
        if (r.getName(0).equals(tag)) {
        Entry entry = new Entry();
        // Each Entry carries its list code as priority, so entries from the three lists stay
        // distinguishable, e.g. a timezone entry has priority 2.
        entry.setPriority(listCode);
          for (int j = 0; j < r.size(); j++) {
              if (r.getKind(j) == XmlNode.ELEMENT) {
                XmlElement x = r.getElement(j);
                String name = x.getName(0);
                String text = x.getText(0);
                if (name.equals("id")) {
                  // The "id" text becomes the Entry key and the "value" text its value; a repeated
                  // tag overwrites the earlier one.
                  entry.setKey(text);
                } else if (name.equals("value")) {
                  entry.setValue(text);
                }
             }
            }
          // The entry is added even if it had neither id nor value, once its tag matched.
          vector.addElement(entry);
          }
        }
      } 
    return vector;
  }
  
  /**
   * Each "info" inside "infos" becomes an OutboxInfo. Tags that nothing reads later map onto
   * unrelated profile setters, so this table is the only record of where each of them is kept.
   */
  public static Vector parseInfos(String data) throws IOException, XmlPullParserException, AppException {
    // Walks items for "infos" elements and turns each "info" child into an OutboxInfo; all infos
    // from all "infos" elements go into one Vector.
    ByteArrayInputStream bais = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    OutboxInfo info = null;
    Vector vector = new Vector();
    XmlElement root = builder.getRoot();
    XmlElement response = root.getChild("", "response");    
    XmlElement returnCode = response.getChild("", "returncode");    
    ApiResponseParser.returnCode = returnCode.getText(0); 
  
    if (!isOkCode(ApiResponseParser.returnCode)) throw new AppException(ApiResponseParser.returnCode);
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      if (items.getKind(i) == XmlNode.ELEMENT) {
        XmlElement infos = items.getElement(i);
        if (infos.getName(0).equals("infos")) {
          for (int j = 0; j < infos.size(); j++) {
            if (infos.getKind(j) == XmlNode.ELEMENT) {
              XmlElement e = infos.getElement(j);
              if (e.getName(0).equals("info")) {
              // A new OutboxInfo per "info" keeps values from one message out of the next.
              info = new OutboxInfo();
                for (int k = 0; k < e.size(); k++) {
                  if (e.getKind(k) == XmlNode.ELEMENT) {
                    XmlElement d = e.getElement(k);
                    String name = d.getName(0);
                    String text = d.getText(0);
                    if (name.equals("nido_type")) {
                      info.setUserName(text);
                    } else if (name.equals("nido_type")) {
                      info.setUserName(text);
                    } else if (name.equals("reply_type")) {
                      info.setPassword(text);
                    } else if (name.equals("channel")) {
                      info.setChannel(text);
                    } else if (name.equals("id_info")) {
                      info.setInfoId(text);
                    } else if (name.equals("id_profile_owner")) {
                      // All ids and flags here are stored as text without Integer.parseInt, so
                      // unlike parseNetworks a non-numeric id_group or id_profile_owner never
                      // throws.
                      info.setEmailAddress(text);
                    } else if (name.equals("id_group")) {
                      info.setFirstName(text);
                    }  else if (name.equals("id_group_owner")) {
                      info.setLastName(text);
                    }  else if (name.equals("id_subscribed_group")) {
                      info.setNickname(text);
                    }  else if (name.equals("single_recipient_id")) {
                      info.setAvatarUrl(text);
                    }  else if (name.equals("title")) {
                      info.setLanguage(text);
                    }  else if (name.equals("description")) {
                      info.setDescription(text);
                    }  else if (name.equals("read")) {
                      info.setTimezone(text);
                    } else if (name.equals("group_name")) {
                      info.setGroupName(text);
                    } else if (name.equals("user_name_sender")) {
                      info.setSenderName(text);
                    } else if (name.equals("localised_date")) {
                      info.setDate(text);
                    } else if (name.equals("priority")) {
                      info.setWebsite(text);
                    } else if (name.equals("channel_if_unread")) {
                      info.setStreet(text);
                    } else if (name.equals("trigger_date_if_unread")) {
                      info.setCity(text);
                    } else if (name.equals("no_of_alerts_sent_at_trigger_time")) {
                      info.setZipCode(text);
                    } else if (name.equals("is_single_recipient_id")) {
                      info.setProvince(text);
                    } else if (name.equals("image_link")) {
                      info.setCountry(text);
                    } else if (name.equals("type")) {
                      info.setCompany(text);
                    } else if (name.equals("has_attachements")) {
                      // has_attachements is matched with that exact spelling; a tag spelled
                      // otherwise falls through every branch and is ignored.
                      info.setHasAttachments(text);
                    } else if (name.equals("uploaded_file")) {
                      // uploaded_file is a nested element. Its own children fill the job title,
                      // content type, notes and extra fields.
                      for (int l = 0; l < d.size(); l++) {
                        if (d.getKind(l) == XmlNode.ELEMENT) {
                          XmlElement t = d.getElement(l);
                          String n = t.getName(0);
                          String x = t.getText(0);
                          if (n.equals("id_uploaded_file")) {
                            info.setJobTitle(x);
                          } else if (n.equals("content_type")) {
                            info.setContentType(x);
                          } else if (n.equals("name")) {
                            info.setNotes(x);
                          } else if (n.equals("size")) {
                            info.setExtra(x);
                          }
                        }
                      }
                    }
                  }
                }
                // Prints a line to standard output for every info added, so a long list produces
                // one console line per item.
                System.out.println("added one.");
                vector.addElement(info);
              }
            }
          }
        }
      } 
    }
    return vector;
  }
  /**
   * Tests only the first character, so the code must be non-empty: an empty string makes charAt(0)
   * throw StringIndexOutOfBoundsException.
   */
  private static boolean isOkCode(String code) {
    if (code.charAt(0) != 'O') return false;
    return true;
  }
  
  
  /**
   * Unlike the other parsers, this one also reads the echoed "request" element. Its items/item
   * text becomes the request name, and that happens before the returncode is checked.
   */
  public static AccountInfo parseAccount(String data) throws IOException, XmlPullParserException, AppException {
    // Reads the account fields that a registration or login style reply carries, and can return
    // them even for three specific failure codes.
    ByteArrayInputStream bais = null;
    AccountInfo file = null;
    KXmlParser parser = new KXmlParser();
    XmlTreeBuilder builder = new XmlTreeBuilder();
    bais = new ByteArrayInputStream(data.getBytes());
    parser.setInput(new InputStreamReader(bais));
    builder.build(parser);
    
    file = new AccountInfo();
    XmlElement root = builder.getRoot();
    
    // The root must hold both a "request" and a "response" element; the request name is read
    // first, so returnCode is only updated once that step succeeds.
    XmlElement title_el = root.getChild("", "request");    
    XmlElement response = root.getChild("", "response");
    
    XmlElement items_el = title_el.getChild("", "items");
    XmlElement title_text_el = items_el.getChild("", "item");
    // The request name is taken from request/items/item, the echoed name of the call that produced
    // this reply.
    file.setRequestName(title_text_el.getText(0));
    
    XmlElement returnCode = response.getChild("", "returncode");
    ApiResponseParser.returnCode = returnCode.getText(0); 
    if (!isOkCode(ApiResponseParser.returnCode)) {
      // These three codes from ErrorCodes fall through the empty branch and parsing continues, so
      // the caller gets an AccountInfo and must read returnCode to see that the mail or phone was
      // rejected; any other failure code throws.
      if ((ApiResponseParser.returnCode.equals(ErrorCodes.mailPhoneInvalid)) || (ApiResponseParser.returnCode.equals(ErrorCodes.mailInvalid)) 
      || (ApiResponseParser.returnCode.equals(ErrorCodes.phoneInvalid))) {
      } else throw new AppException(ApiResponseParser.returnCode);
    }
    
    XmlElement items = response.getChild("", "items");
    for (int i = 0; i< items.size(); i++) {
      // The fields sit directly under items as leaf elements, so each match reads the element's
      // own text rather than walking children.
      if (items.getKind(i) == 2) {
        XmlElement r = items.getElement(i);
        String name = r.getName(0);
        // auth_ticker, id_profile, mail and phone are all kept as text; an absent tag leaves that
        // AccountInfo field unset.
        if (name.equals("auth_ticker")) {
          file.setAuthTicker(r.getText(0));
        } else if (name.equals("id_profile")) {
          file.setProfileId(r.getText(0));
        } else if (name.equals("mail")) {
          file.setMail(r.getText(0));
        } else if (name.equals("phone")) {
          file.setPhone(r.getText(0));
        }
      } 
    }
    bais = null;
    parser = null;
    builder = null;
    // The AccountInfo is returned for a success code and for the three tolerated failure codes
    // alike.
    return file;    
  }
}
