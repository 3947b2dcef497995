package com.alsabex.selfcare.v2.shop.quiltshop.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;

import app.cache2.MethodCallRecorder;

public class TelcoShopViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final TelcoShopViewModel viewModel;

    public TelcoShopViewModel_LifecycleAdapter(TelcoShopViewModel telcoShopViewModel) {
        this.viewModel = telcoShopViewModel;
    }

    /**
     * getData runs only on ON_CREATE with z false, once per creation of the owner. A non-null
     * recorder must approve "getData" first.
     */
    @Override
    public final void a(Lifecycle.Event event, boolean z, MethodCallRecorder methodCallRecorder) {
        boolean z2 = methodCallRecorder != null;

        if (!z && event == Lifecycle.Event.ON_CREATE && (!z2 || methodCallRecorder.approveCall("getData"))) {
            this.viewModel.getData();
        }
    }
}
