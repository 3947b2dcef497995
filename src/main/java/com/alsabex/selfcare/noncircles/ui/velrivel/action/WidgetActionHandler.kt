/*
 * Turns an Action into an effect on the given activity. The effect is one of: a web view for past
 * poll results or for a question-suggestion form, a share sheet for a poll image, a widget's
 * deeplink, or a screen opened through the activity. Each branch reads its inputs from
 * action.params by string key with safe casts, and stops quietly when a required entry is missing
 * or has another type. The share branch is an Rx chain whose subscription joins the inherited
 * disposables, so it is disposed with the observed lifecycle. Types without a branch are only
 * logged.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.action

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.alsabex.fbrc.PollingGameRC
import com.alsabex.selfcare.discover.polls.model.Poll
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.FileUtils
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import app.discover.api.DiscoverApi
import explore.WidgetAction
import app.handler.AppComponents
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import text.StringMasker
import app.ui.FragmentFactory
import app.user.CredentialsPreferences
import app.util.AppUtils

class WidgetActionHandler(
    credentialsPreferences: CredentialsPreferences,
    private val repository: AppComponents,
    private val preferences: DiscoverApi,
    private val pollingGameRC: PollingGameRC
) : ActionHandler() {

    override fun handle(action: Action, activity: FragmentActivity) {
        when (action.type) {
            ActionType.POLL_RESULTS -> {
                activity.startActivity(
                    Intent(activity, WebViewActivity::class.java)
                        .putExtra("x-url", "http://poll-results.example/past_results")
                        .putExtra("should_instrument_urls", false)
                        .putExtra("enablePullToReferesh", true)
                )
            }
            ActionType.SHARE_POLL -> {
                // With no params, or with no Bitmap under "bitmap", nothing is shared.
                val params = action.params ?: return
                val bitmap = params["bitmap"] as? Bitmap ?: return
                // The bitmap is stored under the name pollgame_share.png and its Uri is returned;
                // the !! throws here, before any subscription exists, if that Uri is null.
                val uri = FileUtils.getUriFromBitmap2(activity, bitmap, "pollgame_share.png")!!
                // just wraps a Uri that is already computed, so the file write above runs on the
                // calling thread; the schedulers only move delivery of that value to the main
                // thread, where the sheet views are touched.
                val sd = Observable.just(uri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ imageShareUri ->
                        val poll = params["poll"] as? Poll
                        val shareSheetManager = params["btm_sheet_mgr"] as? PollGameResultShareSheetManager
                        val sheetView = params["btm_sheet_view"] as? View

                        // Poll, manager and sheet view must all be present with the expected
                        // types, or the share sheet is skipped without any message.
                        if (poll != null && shareSheetManager != null && sheetView != null) {
                            sheetView.context?.let {
                                val branchScheme: String = it.getString(R.string.branch_scheme)
                                // The share text fills the string resource with the poll title,
                                // the branch scheme and the poll id, in that order.
                                val text = it.getString(
                                    R.string.polling_game_share_text,
                                    poll.title,
                                    branchScheme,
                                    poll.id
                                )
                                shareSheetManager.attachBottomSheet(
                                    sheetView,
                                    PollGameResultShareSheetManager.Payload(
                                        poll,
                                        imageShareUri,
                                        text
                                    )
                                )
                                // show is posted to the sheet's message queue rather than
                                // called directly, so it runs after attachBottomSheet has
                                // returned. If bottomSheet is null, the sheet is never shown.
                                shareSheetManager.bottomSheet?.post {
                                    shareSheetManager.show()
                                }
                            }
                        }
                    }, {
                        // Any error in the chain shows the network error dialog with the
                        // unknown-error message.
                        activity?.let {
                            DialogHelper.showResDialog(
                                R.string.dialog_error_title_network,
                                activity,
                                R.string.dialog_error_message_unknown
                            ).show()
                        }
                    })

                AppUtils.addIfNotNull(disposables, sd)
            }
            ActionType.SUGGEST_QUESTION -> {
                // TextUtils.isEmpty treats null and "" alike, so either one falls back to the
                // fixed form url.
                var url = pollingGameRC.getSuggestPollQuestionFormUrl()
                if (TextUtils.isEmpty(url)) {
                    // Hardcoded url if FB RC is not available.
                    url = "https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform"
                }
                activity.startActivity(
                    Intent(activity, WebViewActivity::class.java)
                        .putExtra("x-url", url)
                        .putExtra("should_instrument_urls", false)
                        .putExtra("enablePullToReferesh", true)
                )
            }
            ActionType.DO_WIDGET_ACTION -> {
                val params = action.params ?: return
                val widgetAction = params["widget_action"] as? WidgetAction ?: return
                // Only "deeplink" is handled; any other widget action type does nothing.
                when (widgetAction.getType()) {
                    "deeplink" -> {
                        val deeplinkToLoad = widgetAction.getData().getLink()
                        val scheme = DeeplinkHandler.getBranchScheme(activity, false)
                        val uri = StringMasker.mask(scheme, deeplinkToLoad)
                        // Deeplinks open only when the activity implements
                        // DeeplinkRouter.DeeplinkContainer.
                        val deeplinkContainer = activity as? DeeplinkRouter.DeeplinkContainer
                            ?: return
                        DeeplinkHandler.openDeeplink(
                            activity,
                            deeplinkContainer,
                            uri,
                            null
                        )
                    }
                }
            }
            ActionType.OPEN_SCREEN -> {
                val params = action.params
                if (params != null) {
                    // screen_id must be a boxed Int, so a Long such as 5L is skipped, and so is an
                    // activity that is not a FragmentFactory; arguments is passed as null when it
                    // is missing or is not a Bundle.
                    val screenId = params["screen_id"] as? Int
                    if (screenId != null) (activity as? FragmentFactory)?.openScreen(
                        screenId,
                        false,
                        params["arguments"] as? Bundle
                    )
                }
            }
            else -> {
                AppLogger.log("Action ${action.type} unhandled.")
            }
        }
    }

}
