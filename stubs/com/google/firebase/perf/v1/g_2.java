// Stand-in for Firebase Performance's metric message under its shrunk name (firebase-perf is not on Maven Central).
package com.google.firebase.perf.v1;

/** One performance metric: here a trace metric, set through a builder. */
public final class g_2 {
    public i traceMetric;

    /** A new builder. */
    public static b_2 M() {
        return new b_2();
    }

    /** Sets the trace metric of the message. */
    public static void I(g_2 metric, i traceMetric) {
        metric.traceMetric = traceMetric;
    }

    /** Builds a metric in b. */
    public static final class b_2 {
        public g_2 b = new g_2();

        /** Makes b a copy of its own before a change, so that a metric already handed on stays as it was. */
        public void s() {
            g_2 copy = new g_2();
            copy.traceMetric = b.traceMetric;
            b = copy;
        }
    }
}
