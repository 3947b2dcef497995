/*
 * Runs one of several deferred actions chosen by kind, casting payload and extra to the types that
 * action needs. Kind 1 replays a settings deeplink by opening each fragment id in its path in
 * order. Kind 2 applies a received profile model to a ProfileFragment's banner and refresh state,
 * then posts a follow-up DispatchRunnable on the fragment's main handler. A kind outside 0 to 2
 * does nothing, and a payload or extra of the wrong type throws ClassCastException.
 */
package app.tasks2

import android.os.Bundle
import app.deeplink.DeeplinkRouter
import app.deeplink.SettingsDestination
import app.user.UserPreferences
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.ui.fragment.DispatchRunnable
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import device.NetworkUtils
import logging.AppLogger

class DeferredTask(val payload: Any?, val kind: Int, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                payload as DiscoverLandingPresenter
                ArrayList<Any>(0)
                throw NullPointerException()
            }
            1 -> {
                val dest = payload as SettingsDestination
                val router = extra as DeeplinkRouter.DeeplinkContainer
                val path = dest.settingsIdPath
                val lastIndex = path.size - 1
                // Every id in the path is opened in order, and only the last one receives the
                // destination's args. For a path of [a, b, c], a and b open with null arguments
                // and c gets args.
                for ((index, view) in path.withIndex()) {
                    val params = dest.args
                    var args: Bundle? = null
                    if (index == lastIndex) {
                        args = params
                    }
                    router.openFragment(view, false, args)
                    // For id 1019 the fragment is looked up by the destination's screenName after
                    // opening and is handed the params directly. A missing fragment or null params
                    // skips this step.
                    if (view == 1019) {
                        val fr = router.getSupportFragmentManager().findFragmentByTag(dest.screenName)
                        val baseFragment = fr as BaseFragment?
                        if (baseFragment != null && params != null) {
                            baseFragment.setParams(params)
                        }
                    }
                }
            }
            2 -> {
                val h = payload as ProfileFragment
                val model = extra as ProfileDataModel
                AppLogger.tag("i1").log("onProfileDataReceived profileDataModel $model")
                // The banner is shown when offline and hidden when connected. Either call is
                // skipped if selectedFilter or its refreshLayout is null.
                if (!NetworkUtils.isConnected(h.appContext)) {
                    h.selectedFilter?.refreshLayout?.run {
                        h.showNoConnectionBanner(this, 0)
                    }
                } else {
                        h .selectedFilter?.refreshLayout?.run {
                            h.hideNoConnectionBanner(this, true)
                    }
                }
                // A missing userProfileModel stores false under port_in.
                UserPreferences(AmApplication.instance()).putBoolean(
                    "port_in",
                    model.userProfileModel?.isPortInShown ?: false
                )
                h.selectedFilter?.refreshLayout?.run {
                    isRefreshing = false
                }
                h.selectedFilter?.hideStatusViews()
                // The follow-up runs 200 ms later on the main handler with the same model, after
                // the refresh spinner and status views have been cleared.
                h.mainHandler.postDelayed(DispatchRunnable(h, 1, model), 200L)
            }
        }
    }
}
