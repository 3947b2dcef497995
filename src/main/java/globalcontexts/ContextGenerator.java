/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package globalcontexts;

import java.util.Map;

/** Makes a context (extra values) that the tracker adds to every event. */
public interface ContextGenerator {
    Map<String, Object> generate();
}
