/*
 * Handles a click in two steps: it passes the view to the click tracker, then logs an analytics
 * click action. That action is keyed by the poll daily progress string resource, with the value 56
 * and the uuid identifier type.
 */
package com.alsabex.selfcare.v2.ecosystem.pg.view;

import android.view.View;

import analytics.AnalyticsTracker;

import tracking.ClickTracker;

import com.alsabex.instrumentation.InstrumentationTracker;
import com.alsabex.instrumentation.UserAction;
import com.alsabex.instrumentation.ViewIdentifierType;
import com.kddi.kdla.jp.R;

public final class PollDailyProgressClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ClickTracker.trackClick(view);
        InstrumentationTracker tracker = AnalyticsTracker.tracker;
        ViewIdentifierType uuid = ViewIdentifierType.uuid;
        AnalyticsTracker.logAction(R.string.poll_daily_progress_click,
                56, UserAction.click, uuid, null, null);
    }
}
