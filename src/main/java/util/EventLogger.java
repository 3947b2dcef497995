/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/** The tracker's small helpers: connectivity, id lists, the stored client config and client ids. */
public final class EventLogger {
    /** The version of the stored client config that parseConfig reads. */
    public static int storedVersion = 1;

    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The ids separated by commas, e.g. "1,2,3". */
    public static String joinIds(List<Long> ids) {
        StringBuilder builder = new StringBuilder();
        for (Long id : ids) {
            if (builder.length() > 0) builder.append(',');
            builder.append(id);
        }
        return builder.toString();
    }

    /** The stored config's entries as a map. */
    public static Map<String, Object> parseConfig(JSONObject config) {
        Map<String, Object> values = new HashMap<>();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            values.put(key, config.opt(key));
        }
        return values;
    }

    public static String generateClientId() {
        return UUID.randomUUID().toString();
    }

    /** Puts the value under the key unless it is null. */
    public static void putValue(String key, Object value, Map<String, Object> map) {
        if (value != null) map.put(key, value);
    }
}
