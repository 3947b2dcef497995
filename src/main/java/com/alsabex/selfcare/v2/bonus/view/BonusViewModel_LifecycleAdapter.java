package com.alsabex.selfcare.v2.bonus.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.f_2;

import app.cache2.MethodCallRecorder;

public class BonusViewModel_LifecycleAdapter implements f_2 {
    public final BonusViewModel viewModel;

    public BonusViewModel_LifecycleAdapter(BonusViewModel bonusViewModel) {
        this.viewModel = bonusViewModel;
    }

    @Override
    public final void a(Lifecycle.Event event, boolean onAny, MethodCallRecorder recorder) {
        boolean hasRecorder;
        if (recorder != null) {
            hasRecorder = true;
        } else {
            hasRecorder = false;
        }
        // getBonusList runs only on an ON_CREATE that is not an onAny dispatch. A present recorder
        // must approve the call. Without one, it always runs.
        if (!onAny) {
            if (event == Lifecycle.Event.ON_CREATE && (!hasRecorder || recorder.approveCall("getBonusList"))) {
                this.viewModel.getBonusList();
            }
        }
    }
}
