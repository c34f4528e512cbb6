/*
 * Single-method interface; DownloadScreen implements refresh to rebuild its size text.
 */
package unnamed;

public interface Refreshable {
    
    void refresh();
}
