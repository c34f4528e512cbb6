/*
 * Keeps the app's settings as string pairs in one in-memory Hashtable and persists them as a
 * single record in the RECORDSTORE_SETTINGS record store, one "key||value" line per key.
 * loadSettings migrates and deletes older per-setting stores, fills gaps from defaults, overlays
 * the saved record and applies language, cache size and server URLs to globals. Until it runs the
 * table is empty and getters return null. Setters change memory only; saveSettings writes the
 * whole table and reapplies the globals.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class SettingsStore {

  /**
   * Holds whichever record store is being worked on; load and save reopen and close it rather than
   * keeping it open.
   */
  RecordStore store;
  private Hashtable settings = new Hashtable();

  private static SettingsStore instance;

  private SettingsStore() {

  }

  public static SettingsStore getInstance() {
    if (instance == null) {
      instance = new SettingsStore();
    }
    return instance;
  }

  /**
   * Values for any key that neither an old store nor the saved record supplies; cache is
   * multiplied by 1024 before it reaches the data cache.
   */
  private Hashtable defaultSettings() {
    Hashtable h = new Hashtable();
    h.put("username", "");
    h.put("pass", "");
    h.put("language", "en");
    h.put("server", "prod");
    h.put("onclose", "no");
    h.put("connection", "auto");
    h.put("cache", "256");
    h.put("priority", "mail");
    h.put("delay", "30");
    return h;
  }

  /**
   * A plain string becomes key||value and a String[] becomes the key followed by ||element per
   * element, with null elements left empty; e.g. delay 30 gives delay||30 and {a, null} gives
   * key||a||. Line order follows Hashtable enumeration and is not fixed.
   */
  private String serialize(Hashtable hashtable) {

    StringBuffer buf = new StringBuffer();

    Enumeration keys = hashtable.keys();
    while (keys.hasMoreElements()) {

      String key = (String) keys.nextElement();
      Object object = hashtable.get(key);
      if (object instanceof String[]) {
        String[] arr = (String[]) hashtable.get(key);
        buf.append(key);
        for (int j = 0; j < arr.length; j++) {
          if (arr[j] == null) {
            buf.append("||");
          }
          else {
            buf.append("||" + arr[j]);
          }
        }
        buf.append("\n");
      }
      else {
        String val = (String) object;
        buf.append(key + "||" + val + "\n");
      }
    }

    return buf.toString();
  }

  /**
   * Two fields make a key and value, a lone field makes a key with an empty value, and lines with
   * more fields, such as written arrays, are dropped. Each line has its own try, so a bad line is
   * logged and skipped; the password is masked in the log.
   */
  private Hashtable parse(String content) {
    Hashtable hashtable = new Hashtable();
    String[] lines = Utils.splitBy(content, "\n");
    for (int i = 0; i < lines.length; i++) {
      String line = lines[i];
      try {
        String[] fields = Utils.splitBy(line, "||");

        if (fields.length == 2) {
          System.out.println("** " + fields[0] + " - " + (fields[0].equals("pass") ? "***" : fields[1]));
          hashtable.put(fields[0], fields[1]);
        }
        else if (fields.length == 1) {
          hashtable.put(fields[0], "");
          System.out.println("** " + fields[0] + " - ");
        }
      }
      catch (Exception e) {
        System.out.println("caught exception: " + e.toString());
      }
    }
    return hashtable;
  }

  /**
   * Deletes the first existing record, adds the serialized table as the new one (creating the
   * store on first save), then pushes language, cache limit and server URLs to their globals, e.g.
   * cache 512 sets a limit of 524288.
   */
  public void saveSettings() {
    try {
      store = RecordStore.openRecordStore("RECORDSTORE_SETTINGS", true);
      RecordEnumeration records = store.enumerateRecords(null, null, false);
      if (records.hasNextElement()) {
        store.deleteRecord(records.nextRecordId());
      }
      String content = serialize(settings);
      store.addRecord(content.getBytes(), 0, content.getBytes().length);
      store.closeRecordStore();
      LocalizedStrings.language = (String) settings.get("language");
      int cacheSize = Integer.parseInt((String) settings.get("cache"));
      DataCache.getInstance().setMaxSize(cacheSize * 1024);
      applyServer((String) settings.get("server"));
    }
    catch (RecordStoreException ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Rebuilds the table on every call in a fixed order: migrated old stores, then defaults for the
   * gaps, then the saved record on top, then cache mapping and the globals.
   */
  public void loadSettings() {
    // listRecordStores returns null when no record stores exist, which skips migration.
    String[] recordStores = RecordStore.listRecordStores();

    settings.clear();
    // Stays null unless a settings record was found, which decides between writing a fresh record
    // and overlaying the saved one.
    Hashtable fromMoved = null;

    // move the settings of the older separate record stores into the settings table
    if (recordStores != null) {
      for (int i = 0; i < recordStores.length; i++) {
        try {
          String content = null;
          store = RecordStore.openRecordStore(recordStores[i], true);
          RecordEnumeration records = store.enumerateRecords(null, null, false);
          if (records.hasNextElement()) {
            content = new String(store.getRecord(records.nextRecordId()));
          }
          store.closeRecordStore();

          System.out.println("** " + recordStores[i]);
          String val = null;

          if (content != null) {
            // Each known old store maps to one or more new keys and is then deleted, so migration
            // happens once; unknown store names are left in place.
            if (recordStores[i].equals("RECORDSTORE_CLOSE_ACTION")) {
              String[] fields = Utils.splitBy(content, "|");
              val = fields[0];
              // 0 means no, any other code means yes.
              settings.put("onclose", val.equals("0") ? "no" : "yes");
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_CONNECTION_TYPE")) {
              RecordStore.deleteRecordStore(recordStores[i]);
              settings.put("connection", "auto");
            }
            else if (recordStores[i].equals("RECORDSTORE_NRDAYS")) {
              RecordStore.deleteRecordStore(recordStores[i]);                        
            }
            else if (recordStores[i].equals("RECORDSTORE_MESSAGE_ACTION")) {
              String[] fields = Utils.splitBy(content, "|");
              val = fields[0];
              String[] fields2 = new String[2];
              // Codes map to a channel and delay: 0 is mail/30, 1 mail/60, 2 sms/10, 3 sms/30;
              // anything else leaves both empty.
              if (val.equals("0")) {
                fields2[0] = "mail";
                fields2[1] = "30";
              }
              else if (val.equals("1")) {
                fields2[0] = "mail";
                fields2[1] = "60";
              }
              else if (val.equals("2")) {
                fields2[0] = "sms";
                fields2[1] = "10";
              }
              else if (val.equals("3")) {
                fields2[0] = "sms";
                fields2[1] = "30";
              }
              else {
                fields2[0] = "";
                fields2[1] = "";
              }

              settings.put("priority", fields2[0]);
              settings.put("delay", fields2[1]);
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_USERNAME")) {
              // The old username store holds two fields, user then password.
              String[] fields = Utils.splitFields(content, 2);
              settings.put("username", fields[0]);
              settings.put("pass", fields[1]);
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_LANGUAGE")) {
              String[] fields = Utils.splitBy(content, "|");
              val = fields[0];
              settings.put("language", val);
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_SERVER")) {
              String[] fields = Utils.splitBy(content, "|");
              val = fields[0];
              // 0 selects the test server, any other code production.
              settings.put("server", val.equals("0") ? "test" : "prod");
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_SETTINGS")) {
              // The current settings record is parsed but kept; it is applied after the defaults.
              fromMoved = parse(content);
            }
          }
          else {
            // Of the empty old stores, a username store clears the credentials and is deleted
            // along with a days store; other empty stores stay.
            if (recordStores[i].equals("RECORDSTORE_USERNAME")) {
              settings.put("username", "");
              settings.put("pass", "");
              RecordStore.deleteRecordStore(recordStores[i]);
            }
            else if (recordStores[i].equals("RECORDSTORE_NRDAYS")) {
              RecordStore.deleteRecordStore(recordStores[i]);                        
            }
          }
        } catch (Exception e) {
          // A failure on one store is logged and migration goes on with the next.
          System.out.println("** move error: " + e.getMessage());
        }
      }
    }
    // a setting no store gave keeps its default
    Hashtable defaults = defaultSettings();
    Enumeration defaultKeys = defaults.keys();
    while (defaultKeys.hasMoreElements()) {
      String key = (String) defaultKeys.nextElement();
      if (settings.get(key) == null) {
        settings.put(key, defaults.get(key));
      }
    }
    // Without a saved record, the merged table is written out at once with the default cache size,
    // so later loads find a record.
    if (fromMoved == null) {
      settings.put("cache", "256");
      saveSettings();
    }
    else {
      // Saved values overwrite migrated ones and defaults; keys missing from the record keep what
      // they had.
      Enumeration keys = fromMoved.keys();
      while (keys.hasMoreElements()) {
        String key = (String) keys.nextElement();
        settings.put(key, fromMoved.get(key));
      }
    }

    // old cache values are mapped to the new sizes
    int val = 256;
    try {
      val = Integer.parseInt((String) settings.get("cache"));
      // Example: a stored 15 becomes 512 in the table and a limit of 512 * 1024; other numbers
      // pass through unchanged.
      if (val == 10) {
        val = 256;
        settings.put("cache", "256");
      }
      else if (val == 15) {
        val = 512;
        settings.put("cache", "512");
      }
      else if (val == 20) {
        val = 768;
        settings.put("cache", "768");
      }
      else if (val == 30) {
        val = 1024;
        settings.put("cache", "1024");
      }

    }
    catch (Exception ex) {
      // A non-numeric value leaves val at 256, so the table and the cache limit agree.
      settings.put("cache", "256");
      System.out.println("number exception caught");
    }

    // Applied here as well as in saveSettings, so both paths end with the globals matching the
    // final table.
    DataCache.getInstance().setMaxSize(val * 1024);
    LocalizedStrings.language = (String) settings.get("language");
    applyServer((String) settings.get("server"));
    System.out.println("before exit from moveSettings");
  }

  /**
   * Only "test" picks the test hosts; any other value, "prod" included, picks production.
   */
  private void applyServer(String server) {
    if (server.equals("test")) {
      Urls.host = "http://test.acme.example";
      Urls.servicesBase = "http://test.acme.example/acme/services";
    }
    else {
      Urls.host = "http://www.acme.example";
      Urls.servicesBase = "http://www.acme.example/acme/services";
    }

    // Every later URL is built from the host and services base, so those two must be set first;
    // several Urls and Config fields just alias the same values.
    Urls.cometUrl = Urls.host + "/acme/comet";
    Urls.provUrl = Urls.host + "/acme/prov";
    Urls.alertEngineUrl = Urls.servicesBase + "/wsAlertEngine";
    Urls.loginUrl = Urls.servicesBase + "/wsLogin";
    Urls.versionUrl = Urls.servicesBase + "/wsAlertengineVersion";
    Urls.authUrl = Urls.loginUrl;
    Urls.updatesUrl = Urls.versionUrl;
    Urls.apiUrl = Urls.alertEngineUrl;
    Urls.updateBaseUrl = Urls.provUrl;
    Urls.uploadUrl = Urls.provUrl;
    Config.SERVICE_URL = Urls.alertEngineUrl;
    Config.serviceUrl = Urls.alertEngineUrl;
    Config.pushUrl = Urls.cometUrl;
    Config.baseUrl = Urls.host;
    System.out.println("server changed.new settings...");
    System.out.println(Urls.host);
    System.out.println(Urls.servicesBase);
  }

  /**
   * Accessors touch only the in-memory table; changes reach the record store and the globals when
   * saveSettings runs.
   */
  public String getUsername() {
    return (String)settings.get("username");
  }

  public void setUsername(String username) {
    settings.put("username", username);
  }

  public String getPass() {
    return (String)settings.get("pass");
  }

  public void setPass(String pass) {
    settings.put("pass", pass);
  }

  public void setServer(String server) {
    settings.put("server", server);
  }

  public String getServer() {
    return (String)settings.get("server");
  }

  public void setDelay(String val) {
    settings.put("delay", val);
  }

  public String getDelay() {
    return (String)settings.get("delay");
  }

  public void setPriority(String val) {
    settings.put("priority", val);
  }

  public String getPriority() {
    return (String)settings.get("priority");
  }

  public void setOnclose(String val) {
    settings.put("onclose", val);
  }

  public String getOnclose() {
    return (String)settings.get("onclose");
  }

  public void setConnection(String val) {
    settings.put("connection", val);
  }

  public String getConnection() {
    return (String)settings.get("connection");
  }

  public void setCache(String val) {
    settings.put("cache", val);
  }

  public String getCache() {
    return (String)settings.get("cache");
  }

  public void setLanguage(String val) {
    settings.put("language", val);
  }

}
