/*
 * Event payload holding a key and a value string, plus a mutable flag that starts false.
 */
package analytics2;

public final class NamedValue implements EventPayload {
    public final String key;
    public final String value;
    public boolean flag = false;

    public NamedValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
