/*
 * Flow container that splits incoming text into one WrappedTextItem per word, styled by the
 * current formatting state of the shared TagState. It registers itself with that state on
 * construction. It also keeps a list of form handlers, which is cleared at the start of each
 * layout pass.
 */
package unnamed;

public class TextPanel extends FlowContainer {
    protected TagState builder;
    protected final ObjectList forms;

    public TextPanel() {
        this(Styles.browserStyle);
    }

    public TextPanel(StyleAttributes style) {
        this(new TagState(),
                defaultTags(),
                style);
    }

    public TextPanel(TagState hub,
                     ConnectionFactory[] tagSet,
                     StyleAttributes style) {
        super(tagSet, style);
        // Registering with the shared state links this panel to the tag state used by appendText.
        hub.register(this);
        builder = hub;

        forms = new ObjectList();
    }

    protected void appendText(String text) {
        if (text.length() > 0) {
            // Words are split on spaces, carriage returns, line feeds and tabs, so each word
            // becomes its own item.
            TokenEnumerator tokenizer = new TokenEnumerator(text, " \r\n\t");

            while (tokenizer.hasMoreTokens()) {
                Item item = null;
                String part = tokenizer.nextToken();
                // &nbsp; becomes a non-breaking space after splitting, so it keeps neighbouring
                // text inside one word.
                part = StringUtil.replaceAll(part, "&nbsp;", "\u00A0");

                // A custom style wins over the bold and italic flags.
                if (builder.customStyle != null)
                    item = new WrappedTextItem(null, part, builder.customStyle);
                else if (builder.bold && builder.italic)
                    item = new WrappedTextItem(null, part, Styles.browserTextBoldItalicStyle);
                else if (builder.bold)
                    item = new WrappedTextItem(null, part, Styles.browserTextBoldStyle);
                else if (builder.italic)
                    item = new WrappedTextItem(null, part, Styles.browserTextItalicStyle);
                else
                    item = new WrappedTextItem(null, part, Styles.browserTextStyle);

                addItem(item);
            }
        }
    }

    protected void beginLayout(RecordSource context) {
        // Clearing first means that only handlers registered during this layout pass stay in the
        // list.
        forms.clear();
        super.beginLayout(context);
    }

    protected void register(FormRequest handler) {
        forms.add(handler);
    }
}
