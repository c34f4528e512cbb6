package unnamed;

/**
 * A rubric's id (id_rubric) and name (desc_rubric). Both start as empty strings, not null; the
 * setters store whatever they are given, null included.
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
}
