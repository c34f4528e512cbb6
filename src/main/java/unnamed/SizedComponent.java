package unnamed;

/*
    SizedComponent describes objects that have dimensions
    */
public  interface SizedComponent {

    /** Notifies this object that its dimensions are changing
     * @param x New width of the object
     * @param y New height of the object
     */
    public  void sizeChanged(int x, int y);

    /**
     * @return Width of this object
     */
    public  int getWidth();
}
