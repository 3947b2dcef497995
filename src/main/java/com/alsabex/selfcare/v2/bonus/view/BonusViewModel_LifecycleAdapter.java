/*
 * Lifecycle adapter that calls the wrapped BonusViewModel's getBonusList once the observed owner
 * reaches ON_CREATE; the onAny pass and all other events do nothing.
 */
package com.alsabex.selfcare.v2.bonus.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.GeneratedAdapter;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BonusViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final BonusViewModel viewModel;

    public BonusViewModel_LifecycleAdapter(BonusViewModel bonusViewModel) {
        this.viewModel = bonusViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean onAny, MethodCallsLogger recorder) {
        boolean hasRecorder;
        if (recorder != null) {
            hasRecorder = true;
        } else {
            hasRecorder = false;
        }
        if (!onAny) {
            // When a recorder is given, approveCall decides whether the call goes ahead; without
            // one, getBonusList always runs.
            if (event == Lifecycle.Event.ON_CREATE && (!hasRecorder || recorder.approveCall("getBonusList", 1))) {
                this.viewModel.getBonusList();
            }
        }
    }
}
