/*
 * Routes clicks from several unrelated screens through one View.OnClickListener, where switchInt
 * picks one of seven branches (0 to 5 and else). Each branch casts owner and data to the pair of
 * types it expects, so the constructor arguments must match the chosen switchInt or the cast
 * throws. Every branch records the click with ClickTracker.trackClick before doing its own work.
 * Branch 5 is a full sharing flow for poll-game results: it notifies the share listener, checks
 * whether the target app is installed, logs failure or success events, launches the share, sends
 * analytics, and finally posts to the bottom sheet.
 */
package com.alsabex.quilt.adapter.cadapters

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import analytics.AnalyticsTracker
import callbacks.SeeAllCallback
import tracking.ClickTracker
import app.deeplink.NavigationListener
import analytics.EventTracker
import api.model.home.TitleHelpCard
import settingsitems.SecurityItem
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.repo.model.components.TileRewardTracker
import com.alsabex.selfcare.model.bills.BillsAuServiceItem
import com.alsabex.selfcare.noncircles.ui.container.GroupHeader
import com.alsabex.selfcare.sweetner.circlesinfinite.view.ActionRunnable
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteAdapter2
import com.alsabex.selfcare.sweetner.circlesinfinite.view.CirclesInfiniteManageModel
import com.alsabex.selfcare.ui.bills.BillsTimelineAdapter
import com.alsabex.selfcare.ui.bonus.pollgame.PollGameResultShareSheetManager
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.util.DialogHelper
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.v2.settings.view.SettingsAdapter
import com.kddi.kdla.jp.R
import androidx.emoji2.text.m
import toast.ToastHelper

// Shared click listener; switchInt selects which kind of owner and data is handled.
class ActionClickListener3(val owner: Any, val switchInt: Int, val data: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (switchInt) {
            // A missing data or help icon makes the safe-call chain yield null, and that null is
            // passed to the delegate's handleAction.
            0 -> { owner as TileAddressDelegate; data as TitleHelpCard; ClickTracker.trackClick(v); owner.delegate.handleAction(data.data?.helpIcon?.action) }
            // The action comes from the owner while the delegate comes from the data object; when
            // owner.action is null nothing is handled beyond tracking.
            1 -> { owner as TileRewardTracker; data as TileRewardTrackerAdapter; ClickTracker.trackClick(v); owner.action?.let { data.delegate.handleAction(it) } }
            // The analytics event uses fixed strings, and the callback receives the header's id
            // and title plus two empty strings.
            2 -> { owner as SeeAllCallback; data as GroupHeader; ClickTracker.trackClick(v); EventTracker.logEvent("discoverSeeAllEventsClicked", "Discover", "Discover See all events button clicked", "", 0) ; owner.onSeeAllClicked(data.id, data.title, "", "")}
            // Nothing happens without a context. A non-null action always wins: the let returns
            // Unit, so the popup branch after ?: runs only when action is null. Navigation happens
            // only if the context is a NavigationListener. Otherwise, with popupInfo present, a
            // dialog is shown whose button runs an ActionRunnable built from the context and item.
            3 -> { owner as CirclesInfiniteAdapter2; data as CirclesInfiniteManageModel.Rewards2Item; ClickTracker.trackClick(v); owner.context?.let { c -> data.action?.let { if (c is NavigationListener) c.onNavigate(it.data?.deepLink?.link!!, null) } ?: data.popupInfo?.let { info -> ValidationDialogs.showCustomDialog(c, info.title, info.desc, info.buttonTitle, ActionRunnable(c, 0, data)) } } }
            // CompoundButton toggles itself before click listeners run, so flipping isChecked here
            // undoes that toggle. The switch state is left to whatever reacts to
            // carrierBillingAction. The view passed in must be a SwitchCompat.
            4 -> { owner as BillsTimelineAdapter; data as BillsAuServiceItem; ClickTracker.trackClick(v); owner.billsViewModel.carrierBillingAction.value = data.auServices.action; (v as SwitchCompat).isChecked = !v.isChecked }
            5 -> {
                // Local vals shadow the constructor properties with their cast types.
                // shareListener is invoked first, whatever the outcome of the share.
                val owner = owner as PollGameResultShareSheetManager; val data = data as PollGameResultShareSheetManager.ShareSocialItem; ClickTracker.trackClick(v); owner.shareListener?.invoke(data)
                val payload = owner.payload!!
                EventTracker.logEvent("pollingGameShareClicked", payload.poll.title, owner.bottomSheetContext.getString(data.nameResId), payload.poll.id, 0)
                // The labeled run lets the not-installed path leave with return@innerRun. That
                // skips the success event, the share and the analytics, but the post on the last
                // step still runs.
                run innerRun@ {
                    // An empty packageName means no specific app is required, so the install check
                    // is skipped.
                    if (data.packageName.isNotEmpty()) {
                        val packageManager = owner.bottomSheetContext.packageManager
                        // getPackageInfo throws NameNotFoundException for an app that is not
                        // installed; a null PackageManager is also treated as not installed.
                        val installed = if (packageManager != null) {
                            try { packageManager.getPackageInfo(data.packageName, 0); true } catch (e: PackageManager.NameNotFoundException) { false }
                        } else false
                        if (!installed) { EventTracker.logEvent("pollingGameShareFailure", payload.poll.title, owner.bottomSheetContext.getString(data.nameResId), owner.bottomSheetContext.getString(R.string.referal_code_platform_not_installed), 0); DialogHelper.showResDialog(R.string.referal_code_platform_not_installed, owner.bottomSheetContext, R.string.referal_code_platform_not_installed_txt).show(); return@innerRun }
                    }
                    // The success event is logged before the share is started, so it records the
                    // attempt rather than a completed share.
                    EventTracker.logEvent("pollingGameShareSuccessful", payload.poll.title, owner.bottomSheetContext.getString(data.nameResId), payload.poll.id, 0)
                    when (data) {
                        PollGameResultShareSheetManager.ShareSocialItem.INSTAGRAM -> ToastHelper.shareToInstagram(payload.imgUri, owner.bottomSheetContext)
                        else -> {
                            val context = owner.bottomSheetContext
                            val packageName = data.packageName
                            val shareText = payload.shareText
                            val imgUri = payload.imgUri
                            // Reached only for non-Instagram items. With no package, the generic
                            // ShareUtils image share is used instead of a targeted intent.
                            if (packageName.isNullOrEmpty()) {
                                ShareUtils.shareImage(context, imgUri, shareText)
                            } else {
                                // A targeted ACTION_SEND carries both the text and the image URI.
                                // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                                // content URI, and the intent is still wrapped in a chooser.
                                val intent = Intent(Intent.ACTION_SEND)
                                intent.type = "image/*"
                                intent.setPackage(packageName)
                                intent.putExtra(Intent.EXTRA_TEXT, shareText)
                                intent.putExtra(Intent.EXTRA_STREAM, imgUri)
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                context.startActivity(Intent.createChooser(intent, context.getString(R.string.referal_code_share_to)))
                            }
                        }
                    }
                    // Only choices with a result percentage are added, keyed by their list index.
                    // For example, results 60 and 40 give choice-0-percentage=60 and
                    // choice-1-percentage=40, and a choice without a result leaves a gap in the
                    // keys.
                    val props = mutableMapOf<String, Any?>(); props["gameId"] = payload.poll.id; props["platform"] = data.instrumentName; payload.poll.choices?.forEachIndexed { index, choice -> choice.result?.percentage?.let { p -> props["choice-$index-percentage"] = p } }; AnalyticsTracker.track(R.string.poll_share_to_sns_success, 8, UserAction.click, ViewIdentifierType.pollingGame, listOf(R.string.bonus_page_uuid), props)
                }
                // Runs after both the success and the not-installed paths, and only when
                // bottomSheet is non-null.
                owner.bottomSheet?.post(m(4, owner))
            }
            else -> { owner as SettingsAdapter; data as SecurityItem; ClickTracker.trackClick(v); owner.viewModel.openSecuritySetting(data.type) }
        }
    }
}
