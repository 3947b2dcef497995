/*
 * Shows the rating prompt: a star bar, a store button, a feedback button and messages. Its texts
 * come from the FireBaseResponse passed in its arguments, or else from string resources. The
 * rating bar listener switches the layout between a zero-star state that offers feedback and a
 * rated state that enables the store button. Closing through a button dismisses the dialog, sends
 * the rating payload through submitRating and sets userDismissAction. onResume and onPause write
 * that action and the current time to UserPreferences under the keys the helper reads before the
 * next showing. The parent fragment hears of pause and dismiss through onActivityResult.
 */
package com.alsabex.selfcare.ui.dialog.delight

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import app.analytics2.AnalyticsManager
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.selfcare.ui.dialog.delight.pojo.FireBaseResponse
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.kddi.kdla.jp.R
import com.newrelic.agent.android.NewRelic
import java.time.Instant
import org.koin.android.ext.android.inject
import app.user.CredentialsPreferences
import app.user.UserPreferences
import analytics4.AnalyticsTracker
import util.NclGamesDataSource
import app.dialog2.SafeDialogFragment

class DelightRatingDialog : SafeDialogFragment() {
    private val preferences = inject<UserPreferences>()
    private val uniqueKeyProvider = inject<CredentialsPreferences>()
    val analyticsTracker = inject<AnalyticsTracker>()

    /**
     * The trigger name from the "action" argument, sent as "trigger" in the payload; it is "none"
     * when the argument is absent.
     */
    private lateinit var actionType: String
    private var enabled = false

    lateinit var ratingBar: RatingBar
    private lateinit var feedbackText: EditText
    lateinit var feedbackBtn: TextView
    lateinit var rateOnMarketBtn: TextView
    private lateinit var afterRateAwesomeTextView: TextView
    private lateinit var afterRateBadTextView: TextView

    /**
     * The end action that saveDismissState persists: "none" on resume, "cross" after the close
     * button and "feedback" after the feedback button.
     */
    lateinit var userDismissAction: String
    private lateinit var submitFeedbackText: String
    private lateinit var lowStarText: String
    private lateinit var badRatingText: String

    /**
     * Holds the config texts. Each text falls back to a string resource wherever its field is
     * null.
     */
    var feedbackResponse: FireBaseResponse? = null

    /** The close button (also landing DispatchingClickListener 8). */
    fun onCancelClicked() {
            // The payload is sent with the CLOSE id before "cross" is stored; the stored value
            // reaches preferences only when onPause runs.
            dismissWith(Action.CLOSE)
            userDismissAction = "cross"
            AnalyticsManager.eventTracker.logEvent("delightDialogClosed", "Delight Dialog", "Delight Dialog Closed", "", 0)

            analyticsTracker.value.trackButton(Item.AppRatingDismiss.label(requireContext()), Item.AppRatingPopup.label(requireContext()))
    }

    fun dismissWith(action: Action) {
        try {
            // When no dialog exists, nothing is dismissed and the rating is still submitted.
            val v = dialog
            if (v != null) v.dismiss()
            submitRating(action.uuid)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Returns a view intent for the link only when some installed app can open it
    fun buildStoreIntent(uri: String?): Intent? {
        if (uri.isNullOrEmpty()) {
            return null
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
        // Without an attached context there is no PackageManager, and the result is null.
        val packageManager = context?.packageManager
        if (packageManager != null && intent.resolveActivity(packageManager) != null) {
            return intent
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // View binding
        val closeButton = view.findViewById<View>(R.id.close)
        val closeErrorButton = view.findViewById<View>(R.id.close_button_error)
        val rootView = view.findViewById<ConstraintLayout>(R.id.root)
        val headerTextView = view.findViewById<TextView>(R.id.header)
        val rateTextView = view.findViewById<TextView>(R.id.rate_text)

        feedbackText = view.findViewById(R.id.comments)
        ratingBar = view.findViewById(R.id.rating_bar)
        feedbackBtn = view.findViewById(R.id.rate_button_feedback)
        rateOnMarketBtn = view.findViewById(R.id.rate_button_playstore)

        afterRateAwesomeTextView = view.findViewById(R.id.after_rate_awesome_text)
        afterRateBadTextView = view.findViewById(R.id.after_rate_bad_text)

        submitFeedbackText = getString(R.string.delight_dialog_submit_feedback)
        val rateMarketText = getString(R.string.delight_dialog_declare_love)
        lowStarText = getString(R.string.delight_dialog_low_star_text)
        badRatingText = getString(R.string.delight_dialog_bad_text)
        val awesomeText = getString(R.string.delight_dialog_awesome_text)

        // Assign actions to buttons
        feedbackBtn.setOnClickListener {
            // Acts only while the feedback button is shown; the rating listener hides it for a
            // nonzero rating.
            if (feedbackBtn.visibility == View.VISIBLE) {
                dismissWith(Action.FEEDBACK)
                userDismissAction = "feedback"
            }
        }

        // Close button action
        closeButton.setOnClickListener { onCancelClicked() }

        // Close button error action
        closeErrorButton.setOnClickListener {
            // Returns the dialog to a fresh zero-star layout: full-width store button, default
            // message, bad-rating text hidden, bar editable again and feedback button shown.
            rateOnMarketBtn.text = getString(R.string.delight_dialog_declare_love)
            rateOnMarketBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                width = ConstraintLayout.LayoutParams.MATCH_PARENT
            }

            afterRateAwesomeTextView.text = getString(R.string.delight_dialog_awesome_text)
            afterRateBadTextView.visibility = View.INVISIBLE

            ratingBar.rating = 0f
            ratingBar.setIsIndicator(false)

            feedbackBtn.visibility = View.VISIBLE
        }

        // The store button's tap records "submit_rating" as the prompt's end and opens the store.
        rateOnMarketBtn.setOnClickListener(netflix.ClickDispatcher(7, this))

        // A rating of 0 is the low state: the store button is disabled and wrapped, and the
        // feedback label and both messages come from the config or the defaults. Any nonzero
        // rating enables the full-width store button, restores the default message and hides the
        // feedback button and the comment field.
        ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _: RatingBar, i: Float, _: Boolean ->
            if (i == 0f) {
                rateOnMarketBtn.isEnabled = false

                feedbackBtn.text = feedbackResponse?.feedbackButtonLabel ?: submitFeedbackText

                afterRateAwesomeTextView.text = feedbackResponse?.lowRatingMessage ?: lowStarText
                afterRateBadTextView.text = feedbackResponse?.badRatingMessage ?: badRatingText
                afterRateBadTextView.visibility = View.VISIBLE

                rateOnMarketBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }

                feedbackText.clearFocus()
                feedbackText.visibility = View.GONE
            } else {
                rateOnMarketBtn.isEnabled = true

                rateOnMarketBtn.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    width = ConstraintLayout.LayoutParams.MATCH_PARENT
                }

                afterRateAwesomeTextView.text = getString(R.string.delight_dialog_awesome_text)
                afterRateBadTextView.visibility = View.INVISIBLE

                feedbackBtn.visibility = View.INVISIBLE
                feedbackText.visibility = View.GONE
            }
        }

        headerTextView.text = feedbackResponse?.header ?: getString(R.string.delight_dialog_header)
        rateTextView.text = feedbackResponse?.rateText ?: getString(R.string.delight_dialog_rate)

        // An empty rate text, whether from the config or the resource, is reported as a custom
        // event.
        if (rateTextView.text.isNullOrEmpty()) {
            NewRelic.recordCustomEvent("DelightDialogRateTextEmptyContent", emptyMap())
        }

        AnalyticsManager.eventTracker.logEvent("delightDialogShown", "Delight Dialog", "Delight Dialog Shown", "", 0)
        analyticsTracker.value.trackAppRating()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Request code 100000001 with result 100100001 marks a dismiss. onPause sends 100100002
        // under the same request code, so the parent can tell the two apart.
        parentFragment?.onActivityResult(100000001, 100100001, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.run {
            actionType = getString("action") ?: "none"
            enabled = getBoolean("enabled")
            feedbackResponse = getParcelable("data") ?: FireBaseResponse()
        }

        setStyle(STYLE_NO_TITLE, R.style.DialogStyle)
        // Back presses and taps outside do not close the dialog.
        setCancelable(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.dialog_delight_rate, container, false)
    }

    override fun onPause() {
        // Stores the end action and time on every pause, not only on dismiss, so leaving the
        // screen while the prompt is up still counts as a showing.
        saveDismissState()
        parentFragment?.onActivityResult(100000001, 100100002, null)

        super.onPause()
    }

    override fun onResume() {
        // Reset before saving, so an end action from an earlier pause is not reused. If the
        // process ends while the prompt is visible, the stored action stays "none" with a fresh
        // shown time.
        userDismissAction = "none"
        saveDismissState()
        super.onResume()
    }

    private fun saveDismissState() {
        val userDismissAction = userDismissAction
        // The helper reads a blank stored action after a showing as "submit_rating".
        preferences.value.putString("delight_dialog_last_termination_action", userDismissAction, false)
        preferences.value.putLong("delight_dialog_last_shown_date", Instant.now().toEpochMilli())
    }

    private fun submitRating(action: String) {
        val gson = Gson()
        val response = try {
            val feedback = feedbackText.text?.toString() ?: ""
            // The stars are converted through NclGamesDataSource.roundToInt; the same conversion
            // gates the submitted event below.
            val ratingValue = NclGamesDataSource.roundToInt(ratingBar.rating)

            val payload = hashMapOf(
                "rating" to ratingValue,
                "trigger" to actionType,
                "enabled" to enabled,
                "comments" to feedback,
                "unique_key" to uniqueKeyProvider.value.accessToken,
                "version" to "1.42.0-JP"
            )

            payload
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }.let {
            // If building the payload throws, JsonNull is sent in place of a JSON tree.
            if (it == null) JsonNull.INSTANCE else gson.toJsonTree(it)
        }

        if (response != null) {
            analyticsTracker.value.trackUserAction(action, response)
            // Only a converted rating above zero logs the submitted event, labelled like "4 stars"
            // for four stars.
            if (NclGamesDataSource.roundToInt(ratingBar.rating) > 0) {
                AnalyticsManager.eventTracker.logEvent(
                    "delightDialogSubmitted",
                    "Delight Dialog",
                    "Delight Dialog Submitted",
                    "${NclGamesDataSource.roundToInt(ratingBar.rating)} stars",
                    0
                )
            }
        }
    }

    /**
     * Each constant carries a fixed id string that submitRating sends to trackUserAction as the
     * action.
     */
    enum class Action(val uuid: String) {
        CLOSE("83c0a712-b0be-489c-9d3b-f5634288a90d"),
        SUBMIT_APP_RATING("2fd55ec6-7612-4082-901d-dccc8479bcad"),
        FEEDBACK("e70d90cb-a961-46e4-9c8c-c7a4e69cfd38")
    }

    companion object {
        const val defaultFlags = 0
    }
}
