package com.alsabex.selfcare.ui.dialog.discount.model;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.f_2;

import app.cache2.MethodCallRecorder;

public class DiscountAddonViewModel_LifecycleAdapter implements f_2 {
    public final DiscountAddonViewModel viewModel;

    public DiscountAddonViewModel_LifecycleAdapter(DiscountAddonViewModel discountAddonViewModel) {
        this.viewModel = discountAddonViewModel;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, MethodCallRecorder recorder) {
        boolean hasRecorder;
        if (recorder != null) {
            hasRecorder = true;
        } else {
            hasRecorder = false;
        }
        // Only an ON_CREATE that is not an onAny dispatch calls onCreate. When a recorder is
        // given, approveCall must accept the call. Without one, the call always runs.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE && (!hasRecorder || recorder.approveCall("onCreate"))) {
                this.viewModel.onCreate();
            }
        }
    }
}
