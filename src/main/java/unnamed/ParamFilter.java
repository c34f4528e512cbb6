package unnamed;

/**
 * Parameter filter interface
 *
 *
 */
public interface ParamFilter {
    /**
     * Filters value
     * @param p_url url
     * @param p_name name of parameter
     * @param p_value value
     * @return filtered value
     */
    public String filterValue(String p_url, String p_name, String p_value);

    /**
     * Returns the value to send for a parameter; a null result is sent as an empty string.
     */
    public String filterParameter(String p_url, String p_name, String p_value);

}
