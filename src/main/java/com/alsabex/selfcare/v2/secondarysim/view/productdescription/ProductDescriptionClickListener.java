/*
 * Handles a click by passing the clicked view to ClickTracker.trackClick and doing nothing more.
 */
package com.alsabex.selfcare.v2.secondarysim.view.productdescription;

import android.view.View;

import tracking.ClickTracker;

public final class ProductDescriptionClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
    }
}
