/*
 * Turns a broadcast event into a tracked event on the owning Tracker. Network events become
 * self-describing JSON events built from the property map, and click events are built by
 * EventFactory. Each kind is dropped when its enable flag on the tracker is false, and any other
 * event name is ignored.
 */
package analytics2;

import java.util.HashMap;

import event.EventFactory;
import event.SelfDescribingEvent;
import payload.SelfDescribingJson;

public final class EventDispatchTask implements Runnable {
    public final HashMap properties;
    public final Tracker tracker;
    public final String eventName;

    public EventDispatchTask(Tracker tracker, String eventName, HashMap properties) {
        this.tracker = tracker;
        this.eventName = eventName;
        this.properties = properties;
    }

    @Override
    public final void run() {
        String eventName = this.eventName;
        Tracker tracker = this.tracker;
        HashMap properties = this.properties;
        try {
            // A null eventName makes the string switch throw NullPointerException, which the catch
            // below prints.
            switch (eventName) {
                case "com.conviva.network.NETWORK_EVENT" :
                    if (!tracker.networkEventsEnabled) {
                        break;
                    }
                    tracker.track(new SelfDescribingEvent(new SelfDescribingJson("iglu:com.conviva/network_request/jsonschema/1-0-4", properties)));
                    break;
                case "com.conviva.events.CLICK_EVENT" :
                    if (!tracker.clickEventsEnabled) {
                        break;
                    }
                    tracker.track(EventFactory.createClickEvent(properties));
                    break;
            }
        } catch (Exception e) {
            // Tracking failures are printed and not rethrown, so the executor task ends normally.
            e.printStackTrace();
        }
    }
}
