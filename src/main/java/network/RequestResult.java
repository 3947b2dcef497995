/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package network;

import java.util.List;
import java.util.Map;

/** The collector's answer to one request, with the ids of the events it carried. */
public final class RequestResult {
    public final int statusCode;
    public final boolean oversize;
    public final List<Long> eventIds;

    public RequestResult(int statusCode, boolean oversize, List<Long> eventIds) {
        this.statusCode = statusCode;
        this.oversize = oversize;
        this.eventIds = eventIds;
    }

    /**
     * An oversize request is never retried; a status the overrides name follows them; otherwise a
     * failed connection (no status) or a server error is retried and a refused request is not.
     */
    public boolean shouldRetry(Map<Integer, Boolean> overrides) {
        if (oversize) return false;
        if (overrides != null && overrides.containsKey(statusCode)) return Boolean.TRUE.equals(overrides.get(statusCode));
        return statusCode <= 0 || statusCode >= 500;
    }
}
