/*
 * Lifecycle adapter that calls HelpViewModel.onResume on each ON_RESUME event from the observed
 * owner. Calls made with onAny set are ignored, and when a MethodCallsLogger is supplied it must
 * first approve the onResume call, which stops a repeated call for one event.
 */
package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class HelpViewModel_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    public final HelpViewModel mReceiver;

    public HelpViewModel_LifecycleAdapter(HelpViewModel helpViewModel) {
        this.mReceiver = helpViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.approveCall("onResume", 1)) {
                    this.mReceiver.onResume();
                }
            }
        }
    }
}
