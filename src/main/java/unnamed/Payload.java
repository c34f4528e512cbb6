package unnamed;

class Payload {
    public long timestamp;
    public byte[] data;

    private final DataCache source;

    /**
     * Private constructor, so instances can only be made inside this class.
     */
    private Payload(DataCache source) {
	this.source = source;
    }
}
