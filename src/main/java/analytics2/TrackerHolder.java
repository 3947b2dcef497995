/*
 * Built from a TrackerManager; getTracker returns a.getSubject() as a ScreenSizeCallback.
 */
package analytics2;

import com.facebook.litho.y3_2;

public final class TrackerHolder extends y3_2<TrackerManager> {

  public TrackerHolder(TrackerManager tracker) {
    super(tracker);
  }

  public final ScreenSizeCallback getTracker() {
    return a.getSubject();
  }
}
