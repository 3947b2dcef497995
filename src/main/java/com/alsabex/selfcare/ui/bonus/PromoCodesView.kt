/*
 * Card for entering a promo code and handing it to a PromoCodeCallback. onBindContent builds a
 * view holder over the input, validate button and progress views, and turns validate-button clicks
 * into a flow that submits the raw input text. setDataOnUiComponentAction records analytics and
 * either shows a validation dialog or submits the trimmed code while dimming the button and
 * showing progress. setInputEnabled and showResult then restore the button, hide progress, and
 * re-enable and focus the input with the keyboard shown.
 */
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
import app.analytics2.AnalyticsManager
import android.content.Context
import android.text.InputFilter
import android.widget.EditText
import app.banner2.BaseCardView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Emits a value each time the view is clicked; the listener is removed when the flow is closed.
 */
@ExperimentalCoroutinesApi
fun View.clicks(): Flow<Unit> = callbackFlow {
    // This replaces any click listener already set on the view.
    setOnClickListener {
        // trySend does not suspend, so it can be called from the click callback; a click is dropped
        // rather than queued if the channel cannot take it.
        trySend(Unit)
    }
    // awaitClose keeps the producer suspended until the collector is cancelled; a callbackFlow
    // block that ends without it fails.
    awaitClose {
        setOnClickListener(null)
    }
}

/**
 * Tracks the validate click, then submits the trimmed promo code unless validation is required first.
 */
fun setDataOnUiComponentAction(view: PromoCodesView) {
    AnalyticsTracker.trackUiComponentAction(
        view.screenId,
        ViewIdentifierType.uuid,
        null,
        UserAction.click,
        listOf(view.trackingId)
    )
    // The click is tracked even when validation is required, but in that case only the info dialog
    // is shown and nothing is submitted.
    if (ValidationDialogs.isValidationRequired()) {
        ValidationDialogs.showInfoDialog(view.context)
        return
    }
    // This throws if onBindContent has not yet created the view holder.
    val holder = view.viewHolder!!
    val promoCode = holder.codeInputText.text.toString().trim()
    // Whitespace-only input such as "  " trims to empty, so no visual change happens and nothing
    // is submitted.
    if (!TextUtils.isEmpty(promoCode)) {
        // The button fades to 0.2 alpha over 400 ms; showResult brings it back to 1.0.
        holder.validateButton.animate().setDuration(400).alpha(0.2f)
        val progressBar = holder.progressBar
        progressBar.visibility = View.VISIBLE
        view.callback?.onPromoCodeSubmitted(promoCode)
    }
}

class PromoCodesView(context: Context, val callback:
                    PromoCodeCallback) : BaseCardView(context) {

    val screenId = "182f7427-ef4c-4a13-862f-4b2ca5a82dd8"
    val trackingId: String = "3dd6a4f8-2ce7-4bae-9a5b-682dedb5ff55"

    /**
     * Null until onBindContent runs; setInputEnabled and setDataOnUiComponentAction require it,
     * while setPromoCode skips when it is null.
     */
    var viewHolder: PromoCodeViewHolder? = null

    private var clicksJob: Job? = null

    override fun getViewType(): Int = R.layout.promo_code_layout

    override fun bindData(model: BaseDataModel?) {
    }

    override fun getTitle(): String? {
        return mContext.getString(R.string.promo_card_title)
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun onBindContent(view: View) {
        // Rebinding cancels the previous click collection, so the old view's button stops
        // submitting before the new one is wired.
        clicksJob?.cancel()
        viewHolder = PromoCodeViewHolder(view).apply {
            // Inside the class, clicks() resolves to the private member extension below. Here the
            // untrimmed text is submitted with no progress UI, which differs from
            // setDataOnUiComponentAction.
            clicksJob = validateButton.clicks().onEach {
                val promoCode = codeInputText.text.toString()

                callback.onPromoCodeSubmitted(promoCode)
            }
                .launchIn(CoroutineScope(SupervisorJob() + Dispatchers.Main))
        }
    }

    // Emits once per click on the view until collection is cancelled
    private fun View.clicks(): Flow<Unit> = callbackFlow {
        // The conflate below keeps only the latest pending click while the collector is busy, so a
        // fast burst of taps can yield a single submission.
        setOnClickListener { trySend(Unit) }
        awaitClose { setOnClickListener(null) }
    }.conflate()

    fun setInputEnabled(enabled: Boolean) {
        // When enabled is true, this records the promo-code-used event, hides the keyboard and
        // clears the field; when false, it only re-enables and focuses the input. Both branches
        // then call showResult.
        viewHolder!!.run {
            if (enabled) {
                AnalyticsManager.eventTracker.track("promoCodeUsed", "Promo Code", "Promo Code Used", "", 0)
                ViewUtils.hideKeyboard(codeInputText)
                codeInputText.setText("") // empty contents
            } else {
                codeInputText.isEnabled = true
                codeInputText.isClickable = true
                codeInputText.requestFocus()
            }
            showResult()
        }
    }

    /**
     * Receives codes from the validate-button flow and from setDataOnUiComponentAction.
     */
    interface PromoCodeCallback {
        fun onPromoCodeSubmitted(promoCode: String)
    }

    /**
     * Before binding there is no holder, so this call does nothing.
     */
    fun setPromoCode(text: String?) {
        viewHolder?.run {
            codeInputText.setText(text)
        }
    }

    inner class PromoCodeViewHolder(root: View) {
        lateinit var codeInputText: EditText
        lateinit var validateButton: View
        lateinit var progressBar: View

        val textWatcher = PromoCodeTextWatcher(this)

        init {
            validateButton = root.findViewById<View>(R.id.validate_button)
            progressBar = root.findViewById<View>(R.id.progress)
            codeInputText = root.findViewById<EditText>(R.id.promo_code_input_text)

            codeInputText.addTextChangedListener(textWatcher)

            // These filters replace any set in the layout. Typed or pasted "abc" becomes "ABC",
            // and text beyond 18 characters is cut.
            codeInputText.filters = arrayOf<InputFilter>(
                InputFilter.AllCaps(),
                InputFilter.LengthFilter(18)
            )
            codeInputText.setOnTouchListener(PromoCodeTouchListener(this))
            codeInputText.isFocusable = true
        }


        /**
         * Reverses the submit state: the button returns to full alpha, GONE removes the progress
         * view from layout, and the input becomes editable, focused and shows the keyboard.
         */
        fun showResult() {
            validateButton.animate().setDuration(400).alpha(1.0f)
            progressBar.visibility = View.GONE
            codeInputText.apply {
                isEnabled = true
                requestFocus()
                isClickable = true
            }
            ViewUtils.showKeyboard(codeInputText)
        }
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
