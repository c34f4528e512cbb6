package unnamed;

/**
 * The state of the tags around the text a TextPanel is given: bold, italic, or a style of its
 * own, which TextPanel reads for each word.
 */
public class TagState {
    public StyleAttributes customStyle;
    public boolean bold;
    public boolean italic;

    /**
     * The panel reads its word styles from this state, replacing any state registered before.
     */
    public void register(TextPanel panel) {
        panel.tags = this;
    }
}
