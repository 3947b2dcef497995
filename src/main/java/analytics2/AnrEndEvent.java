/*
 * A Runnable that reports the end of a main-thread hang. It puts the start and end times under the
 * keys st and et in a self-describing JSON payload and posts the event through EventTracker.
 */
package analytics2;

import java.util.HashMap;

import util.EventLogger;
import dispatch.EventTracker;
import event.SelfDescribingEvent;
import payload.SelfDescribingJson;

public final class AnrEndEvent implements Runnable {
    public final long endTime;
    public final long startTime;

    public AnrEndEvent(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void run() {
        HashMap<String, Object> hashMap = new HashMap<>();
        EventLogger.putValue("st", this.startTime, hashMap);
        EventLogger.putValue("et", this.endTime, hashMap);
        SelfDescribingEvent selfDescribingEvent = new SelfDescribingEvent(new SelfDescribingJson("iglu:com.conviva/anr_end/jsonschema/1-0-0", hashMap));
        // EventTracker.post takes the event wrapped in a map under the key event, alongside a
        // fixed channel name.
        HashMap hashMap2 = new HashMap();
        hashMap2.put("event", selfDescribingEvent);
        EventTracker.post("SnowplowANRReporting", hashMap2);
    }
}
