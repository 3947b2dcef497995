/*
 * Sends the owner's lifecycle events to a ZDAppLifecycleObserver, with ON_RESUME calling
 * onMoveToForeground and ON_STOP calling onMoveToBackground. Every other event is ignored, and
 * nothing runs when z is true. When a MethodCallsLogger is passed, it must approve the method's
 * name with call type 1 first.
 */
package com.alsabex.selfcare.zendesk.lifecycle;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ZDAppLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final ZDAppLifecycleObserver observer;

    public ZDAppLifecycleObserver_LifecycleAdapter(ZDAppLifecycleObserver zDAppLifecycleObserver) {
        this.observer = zDAppLifecycleObserver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallRecorder) {
        boolean z2 = methodCallRecorder != null;
        if (!z) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!z2 || methodCallRecorder.approveCall("onMoveToForeground", 1)) {
                    this.observer.onMoveToForeground();
                    return;
                }
                // A vetoed ON_RESUME call also returns at once, so the ON_STOP branch is never
                // reached for a resume event.
                return;
            }
            if (event == Lifecycle.Event.ON_STOP && (!z2 || methodCallRecorder.approveCall("onMoveToBackground", 1))) {
                this.observer.onMoveToBackground();
            }
        }
    }
}
