package unnamed;

class Payload {
    public long timestamp;
    public byte[] data;

    private final DataCache source;

    /**
     * Made by the cache that holds the entry.
     */
    Payload(DataCache source) {
	this.source = source;
    }
}
