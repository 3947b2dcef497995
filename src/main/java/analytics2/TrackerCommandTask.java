/*
 * A Runnable in which kind selects one of two jobs over untyped fields. Kind 0 tracks a custom
 * event whose properties arrive as a JSON string, using the same started-tracker check, empty-name
 * check and remote block list as TrackEventTask. Any other kind wraps a Runnable and an
 * ExecutorCallback in an ExecutorCallbackTask and submits it to the TaskExecutor's executor.
 */
package analytics2;

import event.CustomEvent;

import java.util.ArrayList;

import org.json.JSONObject;

import threading.TaskExecutor;
import threading.ThreadPool;

public final class TrackerCommandTask implements Runnable {
    public final Object value;
    public final Object name;
    public final Object tracker;
    /**
     * 0 selects custom-event tracking and every other value the executor path; the fields must
     * have the types that path casts to, or run throws ClassCastException.
     */
    public final int kind;

    public TrackerCommandTask(int kind, Object tracker, Object name, Object value) {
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
                TrackerComponent component = (TrackerComponent) tracker;
                String eventName = (String) name;
                String eventProps = (String) value;
                Tracker target = component.getTracker();
                // A null tracker means not started: the event is logged under the component's tag
                // and dropped.
                if (target != null) {
                    try {
                        if (eventName.isEmpty()) {
                            DiagnosticLogger.error("g0", "eventName in trackCustomEvent is empty");
                        } else {
                            ArrayList<String> blocked = target.blockedEvents;
                            if (blocked != null && blocked.size() > 0) {
                                // Checks run from broadest to narrowest, and the first match
                                // returns without tracking.
                                if (target.blockedEvents.contains("*")) {
                                    DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event due to * : " + eventName);
                                    return;
                                }
                                if (target.blockedEvents.contains(eventName)) {
                                    DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event as the exact event matched : " + eventName);
                                    return;
                                }
                                // An entry of two characters or fewer has nothing left to match
                                // once trimmed, so it is skipped.
                                for (String current : target.blockedEvents) {
                                    // the blocked entry without its first and last character is matched as a substring
                                    if (current.length() > 2 && eventName.contains(current.substring(1, current.length() - 1))) {
                                        // Example: an entry [checkout] trims to checkout and
                                        // blocks checkout_started, although the log line calls the
                                        // match a regex.
                                        DiagnosticLogger.debug("g0", "trackCustomEvent blocked from the remote config for the event as the regex contains : " + eventName);
                                        return;
                                    }
                                }
                            }
                            // eventProps reaches CustomEvent as the raw string. Parsing it
                            // afterwards only lets malformed JSON reach the catch below, and by
                            // then the event has already been tracked.
                            target.track(new CustomEvent(eventName, eventProps));
                            new JSONObject(eventProps);
                        }
                    } catch (Exception e) {
                        // This message is logged for any exception in the block, not only for JSON
                        // parsing.
                        DiagnosticLogger.error("g0", android.support.v4.media.session.a_2.withMessage(e, new StringBuilder("Invalid JSON Format: Error Message=")));
                    }
                } else {
                    DiagnosticLogger.debug(component.tag, "Tracker is not yet initialised", new Object[0]);
                }
                break;
            default:
                TaskExecutor taskExecutor = (TaskExecutor) tracker;
                Runnable runnable = (Runnable) name;
                ThreadPool.ExecutorCallback executorCallback = (ThreadPool.ExecutorCallback) value;
                androidx.appcompat.app.ExecutorCallbackTask task = new androidx.appcompat.app.ExecutorCallbackTask(runnable, executorCallback);
                // This returns once execute does; when the task actually runs depends on the
                // executor.
                taskExecutor.executor.execute(task);
                return;
        }
    }
}
