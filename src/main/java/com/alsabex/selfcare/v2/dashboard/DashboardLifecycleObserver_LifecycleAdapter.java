/*
 * Forwards the owner's lifecycle events to a DashboardLifecycleObserver. ON_START calls register,
 * ON_STOP calls unregister, and every other event is ignored. Nothing runs when z is true. When a
 * MethodCallsLogger is passed, each call goes ahead only if the logger approves that method name
 * with call type 1.
 */
package com.alsabex.selfcare.v2.dashboard;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DashboardLifecycleObserver_LifecycleAdapter implements GeneratedAdapter {
    public final DashboardLifecycleObserver observer;

    public DashboardLifecycleObserver_LifecycleAdapter(DashboardLifecycleObserver dashboardLifecycleObserver) {
        this.observer = dashboardLifecycleObserver;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallRecorder) {
        // A null logger means a matching event always calls through without any check.
        boolean z2 = methodCallRecorder != null;
        if (!z) {
            if (event == Lifecycle.Event.ON_START) {
                if (!z2 || methodCallRecorder.approveCall("register", 1)) {
                    this.observer.register();
                    return;
                }
                return;
            }
            if (event == Lifecycle.Event.ON_STOP && (!z2 || methodCallRecorder.approveCall("unregister", 1))) {
                this.observer.unregister();
            }
        }
    }
}
