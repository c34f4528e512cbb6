package unnamed;

/**
 * This class represents a key/value pair with a priority.
 *
 */
public class Entry {
	
	private String key;
	private String value;
    /**
     * Priority can be set but has no getter in this class.
     */
    private int priority;

	
	public void setKey(String key) {
		
		this.key = key;
	}
	
	
	public void setValue(String value) {
		
		this.value = value;
	}
	
	
	public String getKey() {
		
		return key;
	}
	
	
	public String getValue() {
		
		return value;		
	}
    
    
    /**
     * @param inPriority    the priority to set
     */
    public void setPriority(int inPriority) {
        priority = inPriority;
    }
	
}
