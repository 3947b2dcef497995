/*
 * Lifecycle adapter that calls the wrapped DiscountAddonViewModel's onCreate when the observed
 * owner reaches ON_CREATE; every other event does nothing.
 */
package com.alsabex.selfcare.ui.dialog.discount.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class DiscountAddonViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final DiscountAddonViewModel viewModel;

    public DiscountAddonViewModel_LifecycleAdapter(DiscountAddonViewModel discountAddonViewModel) {
        this.viewModel = discountAddonViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger recorder) {
        boolean hasRecorder;
        if (recorder != null) {
            hasRecorder = true;
        } else {
            hasRecorder = false;
        }
        // The catch-all onAny pass does nothing; only the event-specific pass can call onCreate.
        if (!onAny) {
            // A recorder, if given, can refuse the call through approveCall; without one, onCreate
            // always runs.
            if (event == Lifecycle.Event.ON_CREATE && (!hasRecorder || recorder.approveCall("onCreate", 1))) {
                this.viewModel.onCreate();
            }
        }
    }
}
