/*
 * Shows a list screen with pull-to-refresh and a toolbar action that opens an external chat app,
 * or its store listing when that app is not installed. onCreateView builds a HomeLayoutHolder as
 * selectedFilter and makes this fragment its refresh listener. onStart registers talkStateListener
 * with the account callback registry and resets the refresh state. onStop undoes the registration
 * and clears pending disposables. Pulling to refresh calls refreshData(true), while onStart and
 * the dialog callback onComplete call refreshData(false) to hide the indicator again.
 */
package com.alsabex.selfcare.ui.fragment

import app.analytics2.AnalyticsManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callback.AccountCallbacks
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.kddi.kdla.jp.R
import app.addon.list.BaseListFragment
import app.addon.list.HomeLayoutHolder
import io.reactivex.disposables.CompositeDisposable

class ChatAppFragment : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener, CommonActionDialog.DialogCallback {

    override fun getScreenTag(): String = "com.alsabex.selfcare.ui.fragment.n"

    override fun getInitialMessage(): String = "ChatApp"

    override fun getToolbarTitle(): String = appContext.getString(R.string.screen_circles_talk)

    override fun getMenuResId() = R.menu.menu_circlestalk

    /**
     * Cleared in each onStop so the same container can take new work after the next onStart, and
     * disposed for good only in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onStart() {
        super.onStart()
        // Callbacks are delivered through mainHandler, and this registration is paired with the
        // unregister call in onStop.
        getDependency().accountComponent().callbackRegistry().register(talkStateListener, mainHandler)
        // Passing false turns off the loading and refresh indicators each time the screen becomes
        // visible again.
        refreshData(false)
    }

    override fun onStop() {
        super.onStop()
        getDependency().accountComponent().callbackRegistry().unregister(talkStateListener)
        // clear() disposes the current work but leaves the container usable, unlike dispose() in
        // onDestroy.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal runs only when the container holds something and has not already been disposed.
        if(disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onRefresh() {
        refreshData(true)
    }

    /**
     * The refresh indicator shows only when refreshing is true, which is the pull-to-refresh path.
     * Each call stamps the adapter's start time with the current time and closes any error
     * dialog.
     */
    private fun refreshData(refreshing: Boolean) {
        selectedFilter?.showLoading(refreshing)
        selectedFilter?.refreshLayout?.let {
            it.isRefreshing = refreshing
        }
        adapter?.let {
            it.startMillis = System.currentTimeMillis()
        }
        dismissErrorDialog()
    }

    /**
     * Reached through CommonActionDialog.DialogCallback, this puts the list back into its idle,
     * non-refreshing state.
     */
    override fun onComplete() {
        refreshData(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item other than the launch item falls through to the base class.
        if (item.itemId != R.id.launch_circlestalk) {
            return super.onOptionsItemSelected(item)
        }
        // If the fragment has no activity or the activity is finishing, nothing opens, but the
        // item is still reported as handled.
        activity?.let {activity ->
            if (!activity.isFinishing) {
                val packageName = activity.resources.getString(R.string.circlestalk_package_name)
                var isPackageFound = false
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is not
                    // installed, which leaves isPackageFound false.
                    AmApplication.getInstance().packageManager.getApplicationInfo(packageName, 0)
                    isPackageFound = true
                } catch (e: PackageManager.NameNotFoundException) {
                    // Do nothing : It means there is no package with that name on the device
                }
                if (isPackageFound) {
                    try {
                        // getLaunchIntentForPackage returns null when the package has no
                        // launchable activity, and then nothing opens and no event is tracked.
                        val launchIntent = activity.packageManager.getLaunchIntentForPackage(packageName)
                        if (launchIntent != null ) {
                            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
                            // Assigning flags replaces any flags already on the returned intent,
                            // leaving only FLAG_ACTIVITY_NEW_TASK.
                            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(launchIntent)
                            AnalyticsManager.DEFAULT.trackUserUIEvent("talkAppOpened", "ChatApp", "ChatApp App Opened")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    val missingPackage = activity.getString(R.string.circlestalk_package_name)
                    try {
                        // The store URI is the play_store_prefix string followed directly by the
                        // package name.
                        val playStoreUri = activity.getString(R.string.play_store_prefix) + missingPackage
                        val playStoreIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUri))
                        playStoreIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(playStoreIntent)
                    } catch(exception: ActivityNotFoundException) {
                        // If no activity can handle the store URI, the same package name is
                        // appended to the web prefix and opened instead.
                        val playStoreWebUri = activity.getString(R.string.play_store_web_prefix) + missingPackage
                        val playStoreWebIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playStoreWebUri))
                        playStoreWebIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        activity.startActivity(playStoreWebIntent)
                    }
                    // Tracked after either store branch, whether the store URI or the web URI was
                    // opened.
                    AnalyticsManager.DEFAULT.trackUserUIEvent("talkAppStoreLinkOpened", "ChatApp", "ChatApp AppStore Link Opened")
                }
            }

        }
        return true

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val rootView = inflater.inflate(R.layout.fragment_base_layout, container, false)
        // selectedFilter is first set here, so refreshData's null-safe calls do nothing if they
        // run before the view exists.
        selectedFilter = HomeLayoutHolder(rootView, ImageLoader.with(this))
        selectedFilter?.refreshLayout?.setOnRefreshListener(this)
        selectedFilter?.addListHeaderFooter(inflater)
        selectedFilter?.setListLoaded()
        // The non-null assertion depends on the assignment of selectedFilter a few lines above.
        return selectedFilter!!.root
    }


    /**
     * Overrides no callback, so every AccountCallbacks event keeps the adapter's default handling.
     */
    private val talkStateListener = object : AccountCallbacks.AccountCallbacksAdapter() {}

}
