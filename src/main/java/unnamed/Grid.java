/*
 * Growable two-dimensional table of Objects, stored as an array of row arrays, with rows and cols
 * tracking its logical size.
 */
package unnamed;

public class Grid {
    private Object[][] data;
    private int rows;
    private int cols;

    public Grid() {
        this(0, 0);
    }

    public Grid(int rows, int cols) {
        resize(rows, cols);
    }

    /**
     * Discards all existing contents.
     */
    public void resize(int rows, int cols) {
        this.data = new Object[rows][cols];
        this.rows = rows;
        this.cols = cols;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    /**
     * Builds a fresh array of size rows+1 by cols, then puts the old row arrays back into it, so
     * only the new last row is empty; returns that row's index. Example: a 2x3 grid returns 2 and
     * becomes 3x3.
     */
    public int addRow() {
        Object[][] old = data;
        int oldRows = rows;
        resize(rows + 1, cols);
        Object[][] grown = data;
        for (int i = 0; i < oldRows; i++) {
            grown[i] = old[i];
        }
        rows = oldRows + 1;
        return oldRows;
    }

    /**
     * Replaces each row with a copy one slot wider and returns the new column's index. With zero
     * rows only cols grows, and rows added later by addRow get the new width.
     */
    public int addColumn() {
        Object[][] grid = data;
        int oldCols = cols;
        for (int i = 0; i < grid.length; i++) {
            Object[] row = grid[i];
            Object[] expanded = new Object[oldCols + 1];
            System.arraycopy(row, 0, expanded, 0, oldCols);
            grid[i] = expanded;
        }
        cols++;
        return oldCols;
    }

    public void set(int row, int col, Object value) {
        data[row][col] = value;
    }

    public Object get(int row, int col) {
        return data[row][col];
    }
}
