/*
 * Lifecycle adapter that calls ChatHelpViewModel.onCreate on each ON_CREATE event from the
 * observed owner. Calls made with onAny set are ignored, and when a MethodCallsLogger is supplied
 * it must first approve the onCreate call, which stops a repeated call for the same event.
 */
package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class ChatHelpViewModel_LifecycleAdapter implements androidx.lifecycle.GeneratedAdapter {
    public final ChatHelpViewModel mReceiver;

    public ChatHelpViewModel_LifecycleAdapter(ChatHelpViewModel chatHelpViewModel) {
        this.mReceiver = chatHelpViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                if (!hasLogger || logger.approveCall("onCreate", 1)) {
                    this.mReceiver.onCreate();
                }
            }
        }
    }
}
