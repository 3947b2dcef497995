/* Part of the Conviva app tracker that the shrinker merged into the app's packages (the tracker is not served); written from its callers. */
package analytics2;

/** The type of the tracker's service provider (TrackerManager); its callers use the class itself. */
public interface FileUtils {
}
