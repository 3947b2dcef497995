/*
 * Click listener that first hands the clicked view to ClickTracker, then reports a click action to
 * AnalyticsTracker.
 */
package com.alsabex.selfcare.ui.fragment;

import android.view.View;

import analytics.AnalyticsTracker;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import tracking.ClickTracker;

import java.util.Arrays;

public final class UserActionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        // Both identifiers are constants, so every click reports the same action whichever view it
        // came from.
        AnalyticsTracker.trackAction("a13b000e-6881-462e-8b75-340e3212de69", ViewIdentifierType.uuid, null, UserAction.click, Arrays.asList(new String[]{"50e9d9c0-2883-473f-aa55-d824099eb9bf"}));
    }
}
