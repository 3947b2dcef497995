/*
 * Forwards the owner's lifecycle events to a SettingsViewModel, where only ON_START calls
 * onRefreshData, so each start of the owner triggers a refresh. Nothing runs when z is true, and a
 * non-null MethodCallsLogger must first approve onRefreshData with call type 1.
 */
package com.alsabex.selfcare.v2.settings.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class SettingsViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final SettingsViewModel viewModel;

    public SettingsViewModel_LifecycleAdapter(SettingsViewModel settingsViewModel) {
        this.viewModel = settingsViewModel;
    }

    @Override
    public final void callMethods(LifecycleOwner source, Lifecycle.Event event, boolean z, MethodCallsLogger methodCallRecorder) {
        boolean z2 = methodCallRecorder != null;

        if (!z && event == Lifecycle.Event.ON_START && (!z2 || methodCallRecorder.approveCall("onRefreshData", 1))) {
            this.viewModel.onRefreshData();
        }
    }
}
