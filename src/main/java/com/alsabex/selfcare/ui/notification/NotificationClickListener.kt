/*
 * Handles taps on a notification card's action label: it records the click with ClickTracker, then
 * passes the bound item and the holder's adapter position at click time to the adapter's
 * onItemClick.
 */
package com.alsabex.selfcare.ui.notification

import android.view.View

import com.alsabex.selfcare.data.model.notification.NotificationModel2

import tracking.ClickTracker

class NotificationClickListener(
    private val adapter: NotificationAdapter,
    private val item: NotificationModel2,
    private val viewHolder: NotificationAdapter.NotificationViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        val adapter = adapter
        val item = item
        val integer = viewHolder.adapterPosition
        adapter.onItemClick(item, integer)
    }
}
