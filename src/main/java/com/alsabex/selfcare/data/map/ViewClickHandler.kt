/*
 * Routes one click listener to one of eighteen behaviours chosen by actionId, with target holding
 * the host object that the chosen branch acts on. Each branch first casts target to the type it
 * expects, so pairing an actionId with the wrong target throws ClassCastException at click time.
 * After the cast it records the view through ClickTracker.trackClick and then does its own work.
 * Branches share no state in this class, and the else branch takes every actionId outside 0 to 16.
 */
package com.alsabex.selfcare.data.map

import analytics.AnalyticsTracker
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.AppConfig
import app.leaderboard.LeaderboardGroupView
import tracking.ClickTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.discover.movies.MoviesNearbyFragment
import com.alsabex.selfcare.discover.widgets.TwoButtonImageDialog
import com.alsabex.selfcare.noncircles.ui.insurance.InsuranceDeclarationFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ShowTimingsAdapter
import com.alsabex.selfcare.ui.activity.SplashAnimationActivity
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.ui.dialog.WhitePagesListingDialog
import com.alsabex.selfcare.ui.fragment.OfflineNetworkHelpFragment
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.ui.profile.viewmodel.ProfileViewModel
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder
import com.alsabex.selfcare.v2.login.LoginSNSFragment
import com.alsabex.selfcare.v2.reportnetworkissues.view.NetworkDiagnosisFragment
import com.alsabex.selfcare.v2.reportnetworkissues.viewmodel.ReportNetworkIssuesViewModel
import com.alsabex.selfcare.v2.sphere.onboarding.OnboardingFragment2
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereLostCardDialog
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import com.clevertap.android.sdk.inapp.w_2
import com.google.gson.JsonObject
import com.kddi.kdla.jp.R
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity
import logging.AppLogger
import com.linecorp.linesdk.Scope
import lineinit.LineSdkInitializer
import ui.expandable.CollapseAnimatorListener
import ui.expandable.CollapseHeightUpdateListener
import ui.expandable.ExpandAnimatorListener
import ui.expandable.ExpandHeightUpdateListener
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 处理view click。
 * actionId 决定点击行为，target 为对应的宿主对象。
 */
class ViewClickHandler(val actionId:Int, val target:Any): View.OnClickListener {
    /**
     * Tracking comes after each branch's cast, so a failed cast throws before the click is
     * recorded.
     */
    override fun onClick(v: View) {
        when(actionId){
            0 ->{
                    target as NCLEventArticleFragment

                    val defaultInstance = NCLEventArticleFragment.instanceCounter
        ClickTracker.trackClick(v)

        // Update description full link
        target.descriptionFullLink.text = if (target.descriptionDetails.isExpanded) {
            // Collapsed
            target.getString(R.string.ncl_event_article_see_all)
        } else {
        // The label is chosen from the state before the animation starts: a collapsed description
        // is about to expand, so it gets the show-less text, while an expanded one gets see-all.
        target.getString (R.string.ncl_event_article_show_less)
        }

        // Expand or collapse article description
        val expand = target.descriptionDetails
        // isExpanded is read once, before any listener runs, so state changes made inside
        // onCollapse or onExpand do not switch the path taken on this click.
        val initiallyExpand = expand.isExpanded
        val liste = expand.listeners
        if (initiallyExpand) {
            // Collapsing runs only when no animation is in progress, so taps during a running
            // animation do nothing.
            if (initiallyExpand && !expand.isAnimating) {
                var i = 0
                val expand1 = liste.size
                // Listeners are notified in list order, by index, before the animation starts.
                while (i < expand1) {
                    liste.get(i)
                        .onCollapse()
                    i += 1
                }

                // Collapse animates from the current measured height down to 0, for example from
                // 240 to 0 pixels.
                val startHeight =expand. measuredHeight
                val endHeight = 0

                // Start the expand/collapse animation
                expand. isAnimating = true
                val heightAnim = ValueAnimator.ofInt(startHeight, endHeight)
                heightAnim.addUpdateListener(ExpandHeightUpdateListener (expand))
                heightAnim.addListener(CollapseAnimatorListener (expand))
                heightAnim.interpolator = expand.collapseInterpolator
                // animationDuration is converted to Long because ValueAnimator takes its duration
                // in milliseconds as a Long.
                heightAnim.duration = expand.animationDuration.toLong()
                heightAnim.start()
            }
        } else {
            // Expanding also needs maxLines >= 0; a negative maxLines skips the whole expand,
            // listener calls included.
            if (!initiallyExpand && !expand.isAnimating && expand.maxLines >= 0) {
                var i = 0
                val measuredHeight = liste.size
                while (i < measuredHeight) {
                    liste.get(i)
                        .onExpand()
                    i += 1
                }

                // Setup measure trick
                expand . measure(
                    View.MeasureSpec.makeMeasureSpec(expand.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                expand . isAnimating = true
                // The first measure uses the current line limit. After maxLines is lifted to
                // Int.MAX_VALUE, the second measure uses the same exact width and an unspecified
                // height, which yields the full text height used as the animation's end.
                expand  .setMaxLines(Int.MAX_VALUE)
                expand . measure(
                    View.MeasureSpec.makeMeasureSpec(expand.measuredWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                // The animation always starts from 0 rather than from the height shown before the
                // tap, for example 0 to 480 pixels.
                val endHeight = expand.measuredHeight

                // Start expand/collapse animation
                val heightAnim = ValueAnimator.ofInt(0, endHeight)
                heightAnim.addUpdateListener(CollapseHeightUpdateListener(expand))
                heightAnim.addListener(ExpandAnimatorListener(expand))
                heightAnim.interpolator = expand.expandInterpolator
                heightAnim.duration = expand.animationDuration.toLong()
                heightAnim.start()
            }
        }
            }

            1->{
                target as MoviesNearbyFragment
                val defaultInstance = MoviesNearbyFragment.DEFAULT_VALUE3
                ClickTracker.trackClick(v)
                // The analytics event is sent before the discover page opens.
                AnalyticsTracker.trackWithPayload(
                    "bfe9b001-03ef-4b95-9043-947996ec1413",
                    ViewIdentifierType.movies,
                    null,
                    UserAction.click,
                    mutableListOf<String>("62020443-4e68-4044-963a-94daa612ae7a"),
                    null
                )
                target.openDiscoverPage()
            }


       2 -> {
           target as TwoButtonImageDialog
           val defaultInstance = TwoButtonImageDialog.DEFAULT_FLAG
                ClickTracker.trackClick(v)
                // If cancel throws IllegalStateException, dismissNow is used so the dialog
                // still closes.
                try {
                    // Exceptions other than IllegalStateException propagate out of onClick and
                    // skip the analytics below.
                    target.cancel(false, false)
                } catch (e: IllegalStateException) {
                    target.dismissNow()
                }
        val dialogInfo = target.dialogInfo
                // Only ENABLE_NOTIFICATION sends an event, with secondaryButton as buttonText and
                // parentPageId as the single list entry. Every other action type ends after the
                // dialog closes.
                when (dialogInfo.actionType) {
        TwoButtonImageDialog.DialogActionType.ENABLE_NOTIFICATION -> {

            var pay: JsonObject? = null
            pay = JsonObject()
                    pay!!.addProperty("buttonText", dialogInfo.secondaryButton)
            AnalyticsTracker.trackWithPayload("d2e8e549-4153-4e9e-8a30-0a4ee3de664e",
                ViewIdentifierType.modal, null, UserAction.click, mutableListOf(
                dialogInfo.parentPageId), pay)
        }
        else -> {
        }
    }

            }

            3 -> {

                target as InsuranceDeclarationFragment

                val defaultIndex = InsuranceDeclarationFragment. DEFAULT_INDEX
                ClickTracker.trackClick(v)
                // When listener is null, the click is only tracked. Otherwise createFragment gets
                // 2047, false and a Bundle holding summaryData under the key summary_data.
                target . listener?.apply {
                    createFragment(
                        2047, false
                        , Bundle().apply {
                                putParcelable("summary_data", target . summaryData)
                            }
            )
                }
            }

            4 -> {

                target as ShowTimingsAdapter
                ClickTracker.trackClick(v)
                // Forwards the click to the adapter's listener as a continue action.
                target.listener.onContinue()
            }

            5->{
                target as SplashAnimationActivity.IntroPage
                ClickTracker.trackClick(v)
                // onGetStarted is a function value called with no arguments.
                target.onGetStarted.invoke()
            }

            6->{
                target as CustomDialog
                val defaultInstance = CustomDialog.DEFAULT_ID
                ClickTracker.trackClick(v)
                // When config is null, both checks fall through to finish() and no action is
                // posted.
                val config = target.config
                // With a primaryListener, the dialog finishes only when onClick returns true;
                // false or null keeps it open.
                if (config?.primaryListener != null) {
                    if (config.primaryListener?.onClick(target, v) == true) {
                        target.finish()
                    }
                } else {
                    // Without a listener, the dialog finishes first. primaryAction is then
                    // posted to the button's queue, so it runs after this click handler returns.
                    target.finish()
                    val primaryAction = config?.primaryAction
                    if (primaryAction != null) {
                        target.mItemHolder.primaryButton.post(primaryAction)
                    }
                }
            }

            7->{
                target as WhitePagesListingDialog
                val defaultInstance = WhitePagesListingDialog.DEFAULT_CODE
                ClickTracker.trackClick(v)
                // The dialog is closed through its own back-press handling.
                target.onBackPressed()
            }

            8 -> {


                target as OfflineNetworkHelpFragment
                val defaultValue: Int = OfflineNetworkHelpFragment. DEFAULT_VALUE11
                ClickTracker.trackClick(v)
                // Nothing happens beyond tracking when listener is null. Otherwise the tab
                // fragment is requested with 2058 and false.
                target . listener?.createFragmentForTab(2058,false)
            }

            9->{
                target as LeaderboardGroupView
                ClickTracker.trackClick(v)
                // Passes the group's leaderBoardModel and isGoldenCircle to expandListener; with a
                // null listener the click is only tracked.
                target.expandListener?.onLeaderboardItemSelected(target.leaderBoardModel,target.isGoldenCircle)
            }

            10->{

                target as ProfileItemAdapter

                ClickTracker.trackClick(v)
                val viewModel=target.profileViewModel
                // When the remote config link has no url, a fixed shop URL is used instead.
                val parse =viewModel.profileRc.getProfileChangeNumberCardLink().url ?: "https://shop.example/manage/order"

            AnalyticsTracker.track("9c0f1616-94a6-4f81-a031-80e4971b797e",
                    ViewIdentifierType.uuid, null, UserAction.click, mutableListOf<String>("b96b7b11-e340-432f-a009-3b7c2431746a"))
                viewModel.shopRc.getShopPayloadl()


            val view  =ProfileViewModel.ViewState.BasicAuthRequired(parse, null)
            // Emitting BasicAuthRequired with the resolved URL and a null second argument leaves
            // the next step to whatever observes viewStateSubject.
            viewModel.viewStateSubject.onNext(view)
            }

            11->{
                target as PgViewHolder
                val companion = PgViewHolder.Companion
                ClickTracker.trackClick(v)
                // Flips the current isExpanded() state and passes true as the second argument on
                // every toggle.
                target.setExpanded(!target.isExpanded(),true)
            }

            12->{
                target as LoginSNSFragment
                val defaultInstance = LoginSNSFragment.DEFAULT_CODE
                ClickTracker.trackClick(v)
                // Any exception from building the config, starting initialization or launching the
                // activity is logged and swallowed, so a failed attempt leaves no result beyond
                // the log entry.
                try {
                    val context: Context = v.getContext()
                    val lineChannelId: String = AppConfig.LINE_CHANNEL_ID
                    val builder: LineAuthenticationParams.Builder =
                        LineAuthenticationParams.Builder()
                    // Requests the PROFILE and OPENID_CONNECT scopes.
                    builder.scopes(arrayOf<Scope>(Scope.PROFILE, Scope.OPENID_CONNECT).asList())
                    val authenticationParams: LineAuthenticationParams = builder.build()
                    val configBuilder = LineAuthenticationConfig.Builder(context, lineChannelId)
                    val authenticationConfig: LineAuthenticationConfig = configBuilder.build()

                    // The flag is set before the init task runs, so a second tap during
                    // initialization does not queue another task. The single-thread executor is
                    // shut down right after the task is queued, which lets the queued task finish
                    // and then lets its thread end.
                    if (!LineSdkInitializer.initialized) {
                        LineSdkInitializer.initialized = true
                        val initExecutor: ExecutorService = Executors.newSingleThreadExecutor()
                        initExecutor.execute(
                            LineSdkInitializer.LineSdkInitRunnable(
                                context.applicationContext
                            )
                        )
                        initExecutor.shutdown()
                    }

                    // Config and params are passed as extras, and the result comes back to the
                    // fragment's onActivityResult with request code 10000.
                    val intent = Intent(context, LineAuthenticationActivity::class.java)
                    intent.putExtra("authentication_config", authenticationConfig)
                    intent.putExtra("authentication_params", authenticationParams)
                    target.startActivityForResult(intent, 10000)
                } catch (ex: Exception) {
                    AppLogger.logError(ex.toString())
                }
            }

            13 -> {
                target as NetworkDiagnosisFragment
                val defaultInstance = NetworkDiagnosisFragment.DEFAULT_ID
                ClickTracker.trackClick(v)
                val viewModel: ReportNetworkIssuesViewModel = target.viewModel
                // The message resource is emitted first and the result code 1001 second, in that
                // order on every click.
                viewModel.messageResId.onNext(R.string.network_diagnosis_back_to_dashboard)
                viewModel.resultCodeSubject.onNext(1001)
            }

            14->{
                // Here target is a function taking the clicked view. The cast checks only that
                // target is a one-argument function, so a function expecting another parameter
                // type fails only when invoked.
                target as (View) -> Unit
                val defaultIndex =OnboardingFragment2.defaultIndex
                ClickTracker.trackClick(v)
                target.invoke(v)
            }

            15 ->{
                target as SphereLostCardDialog
                val defaultInstance = SphereLostCardDialog. DEFAULT_CODE
                ClickTracker.trackClick(v)

                // When a target fragment is set, it gets RESULT_OK with no data under the dialog's
                // target request code before the dialog is dismissed. Without one, the dialog is
                // only dismissed.
                val targetFragment = target.getTargetFragment()
                if (targetFragment != null) {
                    targetFragment.onActivityResult(target.getTargetRequestCode(), Activity.RESULT_OK, null)
                }
                // getDialog() can be null, for example when the fragment is not shown as a dialog,
                // so the dismissal is skipped in that case.
                val dialog = target.getDialog()
                if (dialog != null) {
                    dialog.dismiss()
                }
            }
            16 ->{
                target as SphereActivatePassportResultFragment
                val defaultValue: Int = SphereActivatePassportResultFragment.UNSET
                ClickTracker.trackClick(v)
                // The activity's back handling runs twice in a row, so one tap goes back two
                // steps.
                target . requireActivity().onBackPressed()
                target . requireActivity().onBackPressed()
            }

            else-> {
                // Any actionId outside 0 to 16 lands here and requires target to be a w_2. Whether
                // J0 or I0 runs depends on target.I.
                target as w_2
                val defaultValue: Int = w_2.h0
                ClickTracker.trackClick(v)
                if (!target.I) {
        target.J0()
                } else {
       target.I0()
                }
            }
        }
    }
}
