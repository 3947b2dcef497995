/*
 * A Runnable that reports the start of a main-thread hang. It puts the start time under st and the
 * reason text under reason in a self-describing JSON payload and posts it through EventTracker.
 */
package analytics2;

import java.util.HashMap;

import util.EventLogger;
import dispatch.EventTracker;
import event.SelfDescribingEvent;
import payload.SelfDescribingJson;

public final class AnrStartEvent implements Runnable {
    public final long startTime;
    public final String reason;

    public AnrStartEvent(long startTime, String reason) {
        this.startTime = startTime;
        this.reason = reason;
    }

    @Override
    public final void run() {
        HashMap<String, Object> hashMap = new HashMap<>();
        EventLogger.putValue("st", this.startTime, hashMap);
        // The reason is stored as given; AnrWatchdog passes the top frame of the main thread's
        // stack, or an empty string when that stack is empty.
        EventLogger.putValue("reason", this.reason, hashMap);
        SelfDescribingEvent selfDescribingEvent = new SelfDescribingEvent(new SelfDescribingJson("iglu:com.conviva/anr_start/jsonschema/1-0-0", hashMap));
        HashMap hashMap2 = new HashMap();
        hashMap2.put("event", selfDescribingEvent);
        EventTracker.post("SnowplowANRReporting", hashMap2);
    }
}
