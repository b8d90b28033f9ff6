/*
 * Holds a key and a value as strings, exposed only through getters.
 */
package app.jsbridge.model;

public class KeyValueBean {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
