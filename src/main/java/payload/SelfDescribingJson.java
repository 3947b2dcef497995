/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package payload;

/** Data with the schema that describes it. */
public final class SelfDescribingJson {
    public final String schema;
    public final Object data;

    public SelfDescribingJson(String schema, Object data) {
        this.schema = schema;
        this.data = data;
    }

    /** Data that is only its schema (an install event carries nothing else). */
    public SelfDescribingJson(String schema) {
        this(schema, null);
    }
}
