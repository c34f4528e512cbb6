/*
 * Builds and sends an HTML form submission. Fixed name/value pairs come from addParameter and live
 * controls from addControl. collectParams merges both, optionally passing each value through a
 * ParamFilter. submit then either posts the URL-encoded pairs as a body or appends them to the
 * resolved URL as a GET query.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * HTML form request
 *
 *
 */
public class FormRequest {
    private final String name;
    private final String url;
    private final String method;
    private final ObjectList controls = new ObjectList();
    private Hashtable parameters;

    private final TextPanel connection;
    private final String label;
    private final ParamFilter paramFilter;

    /**
     * Creates <code>FormRequest</code> instance
     * @param p_name form
     * @param p_url url
     * @param p_method method
     * @param p_label label
     * @param p_connection connection
     * @param p_paramFilter parameter filter
     */
    public FormRequest(String p_name, String p_url, String p_method, String p_label, TextPanel p_connection, ParamFilter p_paramFilter) {
        name = p_name;
        url = p_url;
        label = p_label;
        connection = p_connection;
        paramFilter = p_paramFilter;
        // Upper-cased once here, so isPost also matches "post" or "Post".
        method = p_method.toUpperCase();
    }
    
    /** Gets the url */
    public String getUrl() {
        return url;
    }
    
    public boolean isPost() {
        return "POST".equals(method);    
    }

    /**
     * Adds form control
     * @param p_control control
     */
    public void addControl(Item p_control) {
        controls.add(p_control);
    }

    /**
     * Adds parameter
     * @param p_name name
     * @param p_value value
     */
    public void addParameter(String p_name, String p_value) {
        if (parameters == null) {
            parameters = new Hashtable();
        }
        // A Hashtable rejects null values, so a missing value is stored as an empty string.
        if (p_value == null) {
            p_value = "";
        }
        parameters.put(p_name, p_value);
    }

    public DualStore collectParams(ParamFilter p_paramFilter, Item submitterControl) {
        // Capacity is the upper bound of pairs: one per control plus every fixed parameter.
        int maxSize = controls.size();
        if (parameters != null) {
            maxSize += parameters.size();
        }
        DualStore result = new DualStore(maxSize);

        // Fixed parameters go first, in the Hashtable's enumeration order, which is unspecified.
        if (parameters != null) {
            Enumeration names = parameters.keys();
            while (names.hasMoreElements()) {
                String paramName = (String) names.nextElement();
                String value = (String) parameters.get(paramName);
                if (p_paramFilter != null) {
                    value = p_paramFilter.filterParameter(url, paramName, value);
                }
                if (value == null) {
                    value = "";
                }
                result.put(paramName, value);
            }
        }
        Object[] rawControls = controls.toArray();
        for (int i = 0; i < rawControls.length; i++) {
            Item control = (Item) rawControls[i];
            // A null entry ends the scan entirely, so any controls after it are ignored.
            if (control == null) {
                break;
            }
            // Only the submit button that triggered this submission contributes; other submit
            // buttons are skipped.
            if ("submit".equals(control.getAttribute("type")) && (control != submitterControl)) {
                continue;
            }
            String controlName = (String) control.getAttribute("name");
            if (controlName == null) {
                continue;
            }
            String value = (String) control.getAttribute("value");
            // For text fields, the typed text replaces the static value attribute.
            if (control instanceof TextField) {
                value = ((TextField) control).getText();
            } else if (control instanceof ChoiceGroup) {
                ChoiceGroup group = (ChoiceGroup) control;
                ChoiceModel options = (ChoiceModel) group.getAttribute("select");
                // Without a "select" model, every checked item adds its own pair under the same
                // name. The continue skips the filter and the null-to-empty step for these pairs.
                if (options == null) {
                    boolean[] flags = new boolean[group.size()];
                    group.fillSelection(flags);
                    for (int j = 0; j < flags.length; j++) {
                        if (flags[j]) {
                            result.put(controlName, group.getItem(j).getAttribute("value"));
                        }
                    }
                    continue;
                } else {
                    // With a model, the single selected index is mapped to its value through it.
                    value = options.getValue(group.getSelectedIndex());
                }
            }
            if (p_paramFilter != null) {
                value = p_paramFilter.filterParameter(url, controlName, value);
            }
            if (value == null) {
                value = "";
            }
            result.put(controlName, value);
        }
        return result;
    }

    protected void sendPost(Item submitterControl) {
        StringBuffer sb = new StringBuffer();
        DualStore params = collectParams(paramFilter, submitterControl);
        // Puts "&" before every pair after the first.
        boolean pairWritten = false;
        for (int i = 0; i < params.size(); i++) {
            String name = (String) params.getFirst(i);
            String value = StringUtil.urlEncode((String) params.getSecond(i));
            if (pairWritten) {
                sb.append('&');
            }
            pairWritten = true;
            sb.append(name).append('=').append(value);
        }
        // The URL is resolved through the connection at send time, not when the request is built.
        String resolved = connection.resolveUrl(url);
        connection.post(resolved, sb.toString());
        
    }

    protected String buildQuery(Item submitterControl) {
        StringBuffer sb = new StringBuffer();
        sb.append(connection.resolveUrl(url));
        DualStore params = collectParams(paramFilter, submitterControl);
        // Example: URL "a" with pairs x=1 and y=2 gives "a?x=1&y=2". With no pairs the URL is
        // returned unchanged.
        char delim = '?';
        for (int i = 0; i < params.size(); i++) {
            String name = (String) params.getFirst(i);
            String value = StringUtil.urlEncode((String) params.getSecond(i));
            sb.append(delim);
            sb.append(name).append('=').append(value);
            delim = '&';
        }
        return sb.toString();
    }

    public void submit(Item submitterControl) {
        // Any method other than POST, including an unknown one, is sent as GET.
        if (isPost()) {
            sendPost(submitterControl);
        } else {
            String query = buildQuery(submitterControl);
            connection.sendGet(query);
        }
    }

}
