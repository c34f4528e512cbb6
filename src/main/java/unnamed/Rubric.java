package unnamed;

/**
 * Both fields start as empty strings, not null; the setters store whatever they are given, null
 * included. first is the rubric id (id_rubric), second its name (desc_rubric).
 */
public class Rubric {
    private String first = "";

    private String second = "";

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getId() {
        return getFirst();
    }

    public String getName() {
        return getSecond();
    }
}
