/*
 * Routes a click to one of two handlers by kind, casting its three untyped arguments: nonzero
 * expects a three-argument callback, an AccountOption and a BasicViewHolder; zero expects a
 * TextView, ShopAnalytics and Runnable. Both record the click with ClickTracker first.
 */
package com.alsabex.selfcare.util

import android.view.View
import android.widget.TextView
import tracking.ClickTracker
import com.alsabex.api.model.account.BoostAddonModel
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.AccountOption
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.options.BasicOption
import app.circles.tracking.ShopAnalytics

/**
 * Click listener shared by the boost button and the account option rows; [kind] selects which one.
 */
class ActionClickListener(
    val kind: Int,
    val first: Any,
    val second: Any,
    val third: Any
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind != 0) {
            val callback = first as Function3<Any?, Any?, Any?, Any?>
            val accountOption = second as AccountOption
            val holder = third as BasicOption.BasicViewHolder
            ClickTracker.trackClick(v)
            // The callback receives the option's action, null, and the row's current adapter
            // position.
            callback.invoke((accountOption as BasicOption).action, null, holder.adapterPosition)
            return
        }
        val boostButtonTitle = first as TextView
        val shopInstrumentation = second as ShopAnalytics
        val action = third as Runnable
        ClickTracker.trackClick(v)
        // The title's tag must be a BoostAddonModel; its addonId is tracked before the runnable
        // runs.
        val id = (boostButtonTitle.tag as BoostAddonModel).addonId
        shopInstrumentation.getVasTracker().trackBoostClick(id, ViewIdentifierType.boost.name)
        action.run()
    }
}
