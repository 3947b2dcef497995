// Stand-in for Firebase Performance's Timer (com.google.firebase:firebase-perf, not on Maven
// Central): the moment it was made, on the wall clock and the monotonic clock.
package com.google.firebase.perf.util;

import android.os.SystemClock;

public class Timer {
    private final long wallClockMicros = System.currentTimeMillis() * 1000L;
    private final long highResTimeNanos = SystemClock.elapsedRealtimeNanos();

    public long getMicros() {
        return wallClockMicros;
    }

    /** Microseconds from this timer's start until now. */
    public long getDurationMicros() {
        return (SystemClock.elapsedRealtimeNanos() - highResTimeNanos) / 1000L;
    }
}
