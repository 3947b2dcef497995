// Stand-in for Firebase Performance's Timer (com.google.firebase:firebase-perf, not on Maven
// Central): the app only passes timers on to its trace collectors, and calls none of its members.
package com.google.firebase.perf.util;

public class Timer {
}
