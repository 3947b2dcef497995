/*
 * Click listener that forwards every clicked view to ClickTracker.handleClick.
 */
package com.alsabex.selfcare.dreamplan;

import android.view.View;

import tracking.ClickTracker;

public final class DreamPlanClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ClickTracker.handleClick(view);
    }
}
