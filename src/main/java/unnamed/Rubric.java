package unnamed;

/**
 * A rubric's id (id_rubric) and name (desc_rubric). Both start as empty strings, not null; the
 * setters store whatever they are given, null included.
 */
public class Rubric {
    private String id = "";

    private String name = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
