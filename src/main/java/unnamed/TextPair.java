/*
 * Holds two strings, first and second, both starting empty and set without checks.
 */
package unnamed;

public class TextPair {
    String first;
    String second;

    public TextPair() {
        first = "";
        second = "";
    }

    public void setFirst(String info) {
        first = info;
    }

    public void setSecond(String info) {
        second = info;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
