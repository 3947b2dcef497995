/*
 * Built from a TrackerManager; getTracker returns a.getTracker() only while a.started is true, and
 * null otherwise, which callers log as not initialised.
 */
package analytics2;

import com.facebook.litho.y3_2;

public final class TrackerComponent extends y3_2<TrackerManager> {
  public final String tag;

  public TrackerComponent(TrackerManager trackerManager) {
    super(trackerManager);
    tag = TrackerComponent.class.getSimpleName();
  }

  public final Tracker getTracker() {
    return a.started ? a.getTracker() : null;
  }
}
