/*
 * Click listener whose only action is passing the clicked view to ClickTracker.trackClick.
 */
package com.alsabex.selfcare.unlimiteddata.rollover.view;

import android.view.View;

import tracking.ClickTracker;

public final class ClickTrackingListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
    }
}
