/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package snapshot;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** An event's payload as a map of its fields. */
public final class MapSnapshot implements SnapshotSource {
    public final HashMap<String, Object> map = new HashMap<>();

    @Override
    public void add(String key, Object value) {
        if (value != null) map.put(key, value);
    }

    public void addMap(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) add(entry.getKey(), entry.getValue());
    }

    /** The size of the payload as JSON text, in bytes. */
    @Override
    public long getByteSize() {
        return toString().getBytes(StandardCharsets.UTF_8).length;
    }

    @Override
    public String toString() {
        return new JSONObject(map).toString();
    }
}
