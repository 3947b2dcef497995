/*
 * Shows a swipe-refreshable list of notifications held by a shared NotificationViewModel, with an
 * empty-state view in the base layout. onBaseLayoutReady keeps the layout holder so that
 * onEmptyStateChanged can later show or hide its empty area. onViewCreated builds the adapter with
 * three per-item callbacks (boost, viewed, clicked), each of which logs the title and reports an
 * analytics event. It then sets up the list, starts a sync and observes sync state and
 * notifications for the lifetime of the view. onStart sets the preferences active flag, and
 * onDestroyView stops the timer, marks everything read and clears that flag.
 */
package com.alsabex.selfcare.ui.notification

import app.handler.timer
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.list.HomeLayoutHolder
import app.deeplink.DeeplinkHandler
import logging.AppLogger
import app.ui2.EmptyView
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.discover.movies.FragmentChangeObserver
import com.alsabex.selfcare.discover.search.FragmentStateObserver
import com.alsabex.selfcare.discover.viewmodel.NotificationViewModel
import com.alsabex.selfcare.noncircles.ui.velrivel.FragmentRefreshListener
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.dialog.boost.BoostPurchaseDialog
import com.alsabex.selfcare.util.SpacingItemDecoration
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class NotificationFragment : AbsNotificationFragment() {
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var srlRefresh: SwipeRefreshLayout
    /**
     * Stays null if onBaseLayoutReady gets null, and then onEmptyStateChanged does nothing.
     */
    private var binding: HomeLayoutHolder? = null
    internal lateinit var adapter: NotificationAdapter
    /**
     * Scoped to the hosting activity, so other fragments in that activity see the same
     * notifications and sync state.
     */
    val viewModel by sharedViewModel<NotificationViewModel>()

    override fun getScreenTag(): String = "NotificationFragment2"

    override fun onBaseLayoutReady(ll: HomeLayoutHolder?) {
        binding = ll
        if (ll != null) {
            val emptyView = EmptyView(requireContext(), 0, R.string.empty_notification_message)
            emptyView.setPrimaryTextSize(16)
            // The empty view is added once per layout; its visibility is then driven only through
            // emptyLayout in onEmptyStateChanged.
            ll.emptyLayout.addView(emptyView)
        }
    }

    /** The empty view that onBaseLayoutReady added shows while there are no notifications. */
    fun onEmptyStateChanged(empty: Boolean) {
        binding?.emptyLayout?.visibility = if (empty) View.VISIBLE else View.GONE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var view = inflater.inflate(R.layout.fragment_notification_2, container, false)
        // Returns the view produced by inflateBaseLayout from the inflated content, not the raw
        // inflation.
        view = inflateBaseLayout(inflater, view, container, false, null)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Leaving the screen stops the timer, then marks all notifications read, then clears the
        // active flag that onStart set.
        getDependency().services().timer().stop()
        viewModel.markAllNotificationsAsRead()
        getDependency().services().preferences().setActive(false)
    }

    override fun onStart() {
        super.onStart()
        getDependency().services().preferences().setActive(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The three lambdas handle, in order, the boost action, an item becoming viewed and an
        // item being clicked; position is passed but not read.
        adapter = NotificationAdapter({ notification: NotificationModel2, position: Int ->
            AppLogger.log(notification.title)
            // Skips the launch while detached; getContext() may still be null, which is why
            // startActivity is called with a safe call.
            if (isAdded()) {
                val launchOptions = BoostPurchaseDialog.BoostDialogState()
                val context = getContext()
                BoostPurchaseDialog.BoostDialogState.DEFAULT = launchOptions
                val activity = Intent(
                    context,
                    BoostPurchaseDialog::class.java
                )
                activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context?.startActivity(activity)
            }
            // Analytics are sent even when the fragment was not added and nothing was launched.
            trackNotificationEvent(notification, AbsNotificationFragment.AnalyticsType.BOOST)
        }, { notification: NotificationModel2, position: Int ->
            AppLogger.log(notification.title)
            // Report each notification as viewed only once
            if (!seenIds.contains(notification.notificationId)) {
                // A repeated view of the same notificationId sends no second VIEWED event for as
                // long as seenIds holds that id.
                seenIds.add(notification.notificationId)
                trackNotificationEvent(notification, AbsNotificationFragment.AnalyticsType.VIEWED)
            }
        }, { notification: NotificationModel2, position: Int ->
            val image: String? = notification.image
            val title: String? = notification.title
            val link: String? = notification.link
            AppLogger.log(notification.title)
            if (isAdded()) {
                // The image takes precedence: with both image and link, the dialog gets the link.
                // With only a link, it opens as a deeplink. With neither, only the CLICKED event
                // is sent. TextUtils.isEmpty treats null and "" alike.
                if (!TextUtils.isEmpty(image)) {
                    val dialog = FullImageDialog(this)
                    dialog.show(requireContext(), image, link, title, false)
                } else if (!TextUtils.isEmpty(link)) {
                    DeeplinkHandler.openDeeplink(requireContext(), listener, link, null)
                }
            }
            trackNotificationEvent(notification, AbsNotificationFragment.AnalyticsType.CLICKED)
        })
        srlRefresh = view.findViewById(R.id.srlRefresh)
        srlRefresh.setOnRefreshListener(FragmentRefreshListener(this, 1))
        val layout: RecyclerView = view.findViewById(R.id.rvData)
        layout.setAdapter(adapter)
        layout.setLayoutManager(LinearLayoutManager(layout.getContext()))
        layout.addItemDecoration(SpacingItemDecoration(0.0f, 8.0f, 0.0f, 0.0f))
        // Sync starts before the observers attach; both observers are bound to the view lifecycle
        // owner, so they stop with the view rather than the fragment.
        viewModel.syncNotifications()
        viewModel.syncState.observe(
            getViewLifecycleOwner(), FragmentChangeObserver(
                this, 4
            )
        )
        viewModel.notifications.observe(
            getViewLifecycleOwner(), FragmentStateObserver(
                4, this
            )
        )
    }

    companion object {
        /**
         * The arguments Bundle, which may be null, is passed straight to setArguments.
         */
        fun newInstance(arguments: Bundle?): NotificationFragment {
            val fragment = NotificationFragment()
            fragment.setArguments(arguments)
            return fragment
        }
    }
}
