/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package event;

/** An event that the app names, with its properties as JSON text. */
public final class CustomEvent {
    public final String name;
    public final String data;

    public CustomEvent(String name, String data) {
        this.name = name;
        this.data = data;
    }
}
