/*
 * Turns plain text or a small HTML subset into a flow of word items and can fetch a document by
 * URL to show it. setText scans the string tag by tag: text between tags is entity-decoded and
 * passed to addText, which splits it at newlines and, inside an anchor, gives each new item the
 * href and LINK_COMMAND. Bold and italic tags update the shared TagState, and block tags mark the
 * last item with a line-break layout bit. load picks a ConnectionFactory whose scheme prefixes the
 * URL, or else opens it through Connector. It then reads the whole body, keeps the URL as the base
 * for resolveUrl and passes the text to setText.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Command;

/**
 * A container of flowing text: setText takes plain text or simple HTML (b, strong, i, em, a href,
 * br, p, div, li and the common entities) and turns it into items, which the style's view lays
 * out. The words of a link can take focus and carry the link's URL.
 */
public class FlowContainer extends Layout {
    /** The command a link word carries until its screen gives it another. */
    public static final Command2 LINK_COMMAND = new Command2("Open", Command.ITEM, 0);

    /**
     * Scheme handlers that load tries in order before falling back to Connector; load also accepts
     * null here.
     */
    protected final ConnectionFactory[] handlers;
    /**
     * Bold and italic flags of the current parse position; setText sets them from tags and
     * beginLayout clears them.
     */
    TagState tags = new TagState();
    /**
     * URL of the last document that load read in full, used by resolveUrl; while empty, "x.html"
     * resolves to "/x.html".
     */
    private String baseUrl = "";

    public FlowContainer(ConnectionFactory[] handlers, StyleAttributes style) {
        super(null, 0x800, style);
        this.handlers = handlers;
    }

    /**
     * A fresh array holding a single ResourceProtocol handler, ready to pass to the constructor.
     */
    public static ConnectionFactory[] defaultTags() {
        return new ConnectionFactory[] { new ResourceProtocol() };
    }

    public void addItem(Item item) {
        add(item);
    }

    /**
     * Starts a new document.
     */
    protected void beginLayout(RecordSource context) {
        // Clearing items and flags here keeps anything from the previous document out of the new
        // one.
        removeAll();
        tags.bold = false;
        tags.italic = false;
    }

    /**
     * Adds the words of a run of text; TextPanel splits them into single words.
     */
    protected void appendText(String text) {
        if (text.length() > 0) {
            addItem(new WrappedTextItem(null, text, Styles.browserTextStyle));
        }
    }

    public void setText(String document) {
        beginLayout(null);
        // A null document leaves the container empty, since beginLayout has already cleared it.
        if (document == null) {
            return;
        }
        String link = null;
        int pos = 0;
        int n = document.length();
        while (pos < n) {
            // Text up to the next '<', or to the end when none is left, goes out first, with any
            // open link.
            int lt = document.indexOf('<', pos);
            int end = lt == -1 ? n : lt;
            if (end > pos) {
                addText(decode(document.substring(pos, end)), link);
            }
            if (lt == -1) {
                break;
            }
            int gt = document.indexOf('>', lt);
            // A '<' with no closing '>' ends parsing, and the rest, '<' included, is shown as
            // text.
            if (gt == -1) {
                addText(decode(document.substring(lt)), link);
                break;
            }
            // The raw tag keeps its case for attribute values, while tagName is lowercased and cut
            // at the first space; "<A HREF='x'>" gives tagName "a", and "<br/>" gives "br".
            String tag = document.substring(lt + 1, gt).trim();
            String tagName = tag.toLowerCase();
            int space = tagName.indexOf(' ');
            if (space != -1) {
                tagName = tagName.substring(0, space);
            }
            if (tagName.endsWith("/")) {
                tagName = tagName.substring(0, tagName.length() - 1);
            }
            if (tagName.equals("b") || tagName.equals("strong")) {
                tags.bold = true;
            } else if (tagName.equals("/b") || tagName.equals("/strong")) {
                tags.bold = false;
            } else if (tagName.equals("i") || tagName.equals("em")) {
                tags.italic = true;
            } else if (tagName.equals("/i") || tagName.equals("/em")) {
                tags.italic = false;
            } else if (tagName.equals("a")) {
                // With no href attribute the link becomes null, so the words that follow are
                // plain.
                link = attribute(tag, "href");
            } else if (tagName.equals("/a")) {
                link = null;
            } else if (tagName.equals("br") || tagName.equals("p") || tagName.equals("/p")
                    || tagName.equals("div") || tagName.equals("/div") || tagName.equals("li")) {
                lineBreak();
            }
            // Unknown tags are dropped, but the text between them is still shown.
            pos = gt + 1;
        }
    }

    /**
     * Adds text, each line of it ending in a line break; words inside a link carry its URL.
     */
    private void addText(String text, String link) {
        int start = 0;
        // The <= gives one last pass for the text after the final newline; for "ab\n" that pass
        // appends "", which appendText skips.
        while (start <= text.length()) {
            int nl = text.indexOf('\n', start);
            int stop = nl == -1 ? text.length() : nl;
            // Only items added from this index on belong to this line, so only they get the link.
            int before = size();
            appendText(text.substring(start, stop).replace('\r', ' '));
            if (link != null) {
                ObjectList urls = new ObjectList();
                urls.add(link);
                for (int i = before; i < size(); i++) {
                    getItem(i).setProperty("href", urls);
                    getItem(i).addCommand(LINK_COMMAND);
                }
            }
            if (nl == -1) {
                break;
            }
            lineBreak();
            start = nl + 1;
        }
    }

    private void lineBreak() {
        // On an empty container nothing happens, so a leading <p> adds no blank line.
        if (size() > 0) {
            Item last = getItem(size() - 1);
            last.setLayout(last.layout | 0x200);
        }
    }

    private static String attribute(String tag, String name) {
        // The name is found case-insensitively, but the value is cut from the original tag,
        // keeping its case.
        int i = tag.toLowerCase().indexOf(name + "=");
        if (i == -1) {
            return null;
        }
        i += name.length() + 1;
        char quote = tag.charAt(i);
        if (quote == '"' || quote == '\'') {
            int end = tag.indexOf(quote, i + 1);
            return tag.substring(i + 1, end == -1 ? tag.length() : end);
        }
        // An unquoted value runs to the next space or to the end of the tag.
        int end = tag.indexOf(' ', i);
        return tag.substring(i, end == -1 ? tag.length() : end);
    }

    private static String decode(String text) {
        text = StringUtil.replaceAll(text, "&lt;", "<");
        text = StringUtil.replaceAll(text, "&gt;", ">");
        text = StringUtil.replaceAll(text, "&quot;", "\"");
        text = StringUtil.replaceAll(text, "&#39;", "'");
        // "&amp;" is replaced last so "&amp;lt;" becomes "&lt;" rather than "<".
        return StringUtil.replaceAll(text, "&amp;", "&");
    }

    /**
     * The focused item, innermost.
     */
    public Item getSelectedItem() {
        return focusedItem;
    }

    public String resolveUrl(String url) {
        if (url == null || url.indexOf("://") != -1 || url.indexOf(":/") != -1) {
            return url;
        }
        int slash = baseUrl.lastIndexOf('/');
        return (slash == -1 ? baseUrl + "/" : baseUrl.substring(0, slash + 1)) + url;
    }

    public void sendGet(String url) {
        load(url, null);
    }

    public void post(String url, String body) {
        load(url, body);
    }

    /**
     * Loads a document through the handler of its scheme, or over HTTP, and shows it.
     */
    private void load(String url, String body) {
        StreamConnection c = null;
        try {
            // The first handler whose scheme plus ":" starts the URL wins; the loop stops once a
            // connection is open.
            for (int i = 0; handlers != null && i < handlers.length && c == null; i++) {
                if (url.startsWith(handlers[i].scheme + ":")) {
                    c = handlers[i].openConnection(url);
                }
            }
            if (c == null) {
                c = (StreamConnection) Connector.open(url, body == null ? Connector.READ : Connector.READ_WRITE);
                // The body is written as a form POST only on an HTTP connection.
                if (body != null && c instanceof HttpConnection) {
                    HttpConnection http = (HttpConnection) c;
                    http.setRequestMethod(HttpConnection.POST);
                    http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    DataOutputStream out = http.openDataOutputStream();
                    out.write(body.getBytes());
                    out.close();
                }
            }
            InputStream in = c.openInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                data.write(buffer, 0, read);
            }
            in.close();
            // The base changes only after a full read, so a failed load keeps the previous one.
            baseUrl = url;
            setText(new String(data.toByteArray()));
        } catch (Exception e) {
            // On any failure the exception text replaces the shown content.
            setText(e.toString());
        } finally {
            // Whatever was opened is closed on every path, and errors from closing are ignored.
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
            }
        }
    }
}
