/*
 * A Runnable in which kind selects one of two jobs over untyped fields. Kind 0 tracks a custom
 * event with a JSON value. It needs a started tracker from the TrackerComponent, rejects an empty
 * name, applies the remote block list, and then passes the name and the value's string form to
 * Tracker.track. Any other kind fills a builder with the object passed as name and enqueues it on
 * the PerformanceTracer together with the process state passed as value.
 */
package analytics2;

import com.google.firebase.perf.v1.ApplicationProcessState;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import event.CustomEvent;

import java.util.ArrayList;

import org.json.JSONObject;

import perfmonitor.PerformanceTracer;
import perfstate.TraceState;

public final class TrackEventTask implements Runnable {
  public final Object tracker;
  public final Object name;
  public final Object value;
  /**
   * 0 selects custom-event tracking and every other value the performance path; the three fields
   * must have the types that path casts to, or run throws ClassCastException.
   */
  public final int kind;

  public TrackEventTask(int kind, Object tracker, Object name, Object value) {
    this.kind = kind;
    this.tracker = tracker;
    this.name = name;
    this.value = value;
  }

  @Override
  public final void run() {
    int kind = this.kind;
    Object value = this.value;
    Object name = this.name;
    Object tracker = this.tracker;
    switch (kind) {
      case 0:
        final TrackerComponent tc = (TrackerComponent) tracker;
        final String eventName = (String) name;
        final JSONObject eventValue = (JSONObject) value;
        final Tracker tracker2 = tc.getTracker();
        // A null tracker means not started: the event is logged under the component's tag and
        // dropped, not held for later.
        if (tracker2 != null) {
          try {
            if (eventName.isEmpty()) {
              DiagnosticLogger.error("g0", "eventName in trackCustomEvent is empty");
            } else {
              final ArrayList<String> blocked = tracker2.blockedEvents;
              // Same blocking order as TrackerCommandTask: "*", then exact name, then entry minus
              // first and last character as a substring. Entries of two characters or fewer are
              // skipped.
              if (blocked != null && blocked.size() > 0) {
                if (tracker2.blockedEvents.contains("*")) {
                  DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event due to * : " + eventName);
                  return;
                }
                if (tracker2.blockedEvents.contains(eventName)) {
                  DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event as the exact event matched : " + eventName);
                  return;
                }
                for (String current : tracker2.blockedEvents) {
                  // Example: an entry *promo* trims to promo and blocks promo_banner_click; this
                  // is a plain substring test and not a regular expression.
                  if (current.length() > 2 && eventName.contains(current.substring(1, current.length() - 1))) {
                    DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event as the regex contains : " + eventName);
                    return;
                  }
                }
              }
              // The value reaches CustomEvent as a string, not as the JSONObject itself.
              tracker2.track(new CustomEvent(eventName, !(eventValue instanceof JSONObject) ? eventValue.toString() : JSONObjectInstrumentation.toString(eventValue)));
            }
          } catch (Exception e) {
            // Any exception, including one from track, is logged with its message and not
            // rethrown.
            DiagnosticLogger.error("g0", android.support.v4.media.session.a_2.withMessage(e, new StringBuilder("Error Message=")));
          }
        } else {
          DiagnosticLogger.debug(tc.tag, "Tracker is not yet initialised", new Object[0]);
        }
        break;
      default:
        final PerformanceTracer performanceTracer = (PerformanceTracer) tracker;
        final com.google.firebase.perf.v1.i traceMetric = (com.google.firebase.perf.v1.i) name;
        final ApplicationProcessState applicationProcessState = (ApplicationProcessState) value;
        TraceState traceState = PerformanceTracer.traceState;
        final com.google.firebase.perf.v1.g_2.b_2 builder = com.google.firebase.perf.v1.g_2.M();
        builder.s();
        com.google.firebase.perf.v1.g_2.I(builder.b, traceMetric);
        // The process state from value is passed along with the filled builder.
        performanceTracer.enqueue(builder, applicationProcessState);
        break;
    }
  }
}
