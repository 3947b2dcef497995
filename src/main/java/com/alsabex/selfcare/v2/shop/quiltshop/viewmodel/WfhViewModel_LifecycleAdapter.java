/*
 * Calls getData on a WfhViewModel when its owner sends ON_CREATE and ignores every other event.
 * The call is skipped when z is true, or when a non-null MethodCallsLogger does not approve
 * getData with call type 1.
 */
package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class WfhViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final WfhViewModel viewModel;

    public WfhViewModel_LifecycleAdapter(WfhViewModel wfhViewModel) {
        this.viewModel = wfhViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallRecorder) {
        boolean z2 = methodCallRecorder != null;

        if (!z && event == Lifecycle.Event.ON_CREATE && (!z2 || methodCallRecorder.approveCall("getData", 1))) {
            this.viewModel.getData();
        }
    }
}
