package com.alsabex.selfcare.help;

import androidx.lifecycle.Lifecycle;

import app.cache2.m0_2;

public class HelpViewModel_LifecycleAdapter implements androidx.lifecycle.f_2 {
    public final HelpViewModel mReceiver;

    public HelpViewModel_LifecycleAdapter(HelpViewModel helpViewModel) {
        this.mReceiver = helpViewModel;
    }

    /**
     * Only a direct ON_RESUME calls onResume; with a logger present, its e("onResume") result must
     * be true first.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean onAny, m0_2 logger) {
        boolean hasLogger = logger != null;
        if (!onAny) {
            if (event == Lifecycle.Event.ON_RESUME) {
                if (!hasLogger || logger.e("onResume")) {
                    this.mReceiver.onResume();
                }
            }
        }
    }
}
