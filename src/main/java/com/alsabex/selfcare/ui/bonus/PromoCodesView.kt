package com.alsabex.selfcare.ui.bonus

import analytics.AnalyticsTracker
import android.text.TextUtils
import android.view.View
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Emits a value each time the view is clicked; the listener is removed when the flow is closed.
 */
@ExperimentalCoroutinesApi
fun View.clicks(): Flow<Unit> = callbackFlow {
    setOnClickListener {
        // offer does not suspend, so it can be called from the click callback; a click is dropped
        // rather than queued if the channel cannot take it.
        offer(Unit)
    }
    // Keeps the flow open until the collector cancels, then clears the listener so later clicks
    // stop reaching a closed channel.
    awaitClose {
        setOnClickListener(null)
    }
}

/**
 * Tracks the validate click, then submits the trimmed promo code unless validation is required first.
 */
fun setDataOnUiComponentAction(view: PromoCodeCard) {
    AnalyticsTracker.trackUiComponentAction(
        view.screenId,
        ViewIdentifierType.uuid,
        null,
        UserAction.click,
        listOf(view.trackingId)
    )
    // The click is tracked before this check, so blocked attempts are still counted.
    if (ValidationDialogs.isValidationRequired()) {
        ValidationDialogs.showInfoDialog(view.context)
        return
    }
    val holder = view.viewHolder!!
    val promoCode = holder.codeInputText.text.toString().trim()
    // Whitespace-only input is a no-op, with no fade or spinner.
    if (!TextUtils.isEmpty(promoCode)) {
        holder.validateButton.animate().setDuration(400).alpha(0.2f)
        val progressBar = holder.progressBar
        progressBar.visibility = View.VISIBLE
        view.callback?.onPromoCodeSubmitted(promoCode)
    }
}
