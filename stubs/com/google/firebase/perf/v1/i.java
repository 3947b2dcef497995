// Stand-in for Firebase Performance's trace metric under its shrunk name (firebase-perf is not on Maven Central).
package com.google.firebase.perf.v1;

/** A trace's measurements. */
public final class i {
}
