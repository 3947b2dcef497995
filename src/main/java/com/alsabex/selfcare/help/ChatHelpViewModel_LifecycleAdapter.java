package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;

import app.cache2.m0_2;

public class ChatHelpViewModel_LifecycleAdapter implements androidx.lifecycle.f_2 {
    public final ChatHelpViewModel mReceiver;

    public ChatHelpViewModel_LifecycleAdapter(ChatHelpViewModel chatHelpViewModel) {
        this.mReceiver = chatHelpViewModel;
    }

    /**
     * Only a direct ON_CREATE calls onCreate; with a logger present, its e("onCreate") result must
     * be true first.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, m0_2 logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE) {
                if (!hasLogger || logger.e("onCreate")) {
                    this.mReceiver.onCreate();
                }
            }
        }
    }
}
