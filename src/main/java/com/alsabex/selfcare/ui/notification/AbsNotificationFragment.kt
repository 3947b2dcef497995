package com.alsabex.selfcare.ui.notification

import android.content.Context
import android.os.Bundle
import android.view.View
import analytics.EventTracker
import app.analytics2.AnalyticsManager
import app.deeplink.DeeplinkHandler
import app.deeplink.DeeplinkRouter
import app.user.CredentialsPreferences
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.ui.dialog.FullImageDialog
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject

/**
 * Base class for notification fragments.
 */
abstract class AbsNotificationFragment : BaseFragment(),
    FullImageDialog.OnFullImageDialogClickListener{

    var listener: DeeplinkRouter.DeeplinkContainer? = null
    val userInfo by inject<CredentialsPreferences>()
    /**
     * Keeps insertion order, and adding a duplicate id has no effect.
     */
    val seenIds = LinkedHashSet<Any>()

    /**
     * Provides the screen's name.
     */
    final override fun getInitialMessage(): String {
        // Uses CredentialsProvider directly, while the toolbar title uses the injected userInfo.
        // Both choose between the non-Circles and the default naming.
        return if (CredentialsPreferences.CredentialsProvider.get().isNonCircles) {
            "Non Circles - Notifications"
        } else {
            "Notifications"
        }
    }

    /**
     * Provides the title for the screen.
     * @return The screen title.
     */
    final override fun getToolbarTitle(): String {
        return if (userInfo.isNonCircles) {
            getString(R.string.ncl_screen_notification_details)
        } else {
            getString(R.string.screen_notification_details)
        }
    }

    /**
     * CLICKED can send zero, one or two events: one if the notification has an image and one if it
     * has a link, image first.
     */
    fun trackNotificationEvent(notif: NotificationModel2, type: AnalyticsType) {
        when (type) {
            AnalyticsType.VIEWED -> {
                AnalyticsManager.DEFAULT.trackNotificationViewed(notif.title)
            }

            AnalyticsType.CLICKED -> {
                notif.image?.let {
                    EventTracker.track(
                        "notificationItemTapped",
                        "Notification",
                        "Image Dialog",
                        getToolbarTitle(),
                        0
                    )
                }
                val deeplink = notif.link
                if (deeplink != null) {
                    EventTracker.track(
                        "notificationItemTapped",
                        "Notification",
                        "Deeplink",
                        deeplink,
                        0
                    )
                }
            }

            AnalyticsType.BOOST -> {
                // The EventTracker event carries the notification title, while AnalyticsManager
                // gets the boost dialog title string.
                EventTracker.track("notificationItemTapped",
                    "Notification",
                    "Boost",
                    notif.title,
                    0)
                AnalyticsManager.DEFAULT.trackNotificationClicked(getString(R.string.boost_dialog_title))
            }
        }
    }

    /**
     * Called to open the deeplink clicked in the notification dialog.
     * @param deeplink the deeplink to be opened.
     */
    final override fun onImageClicked(deeplink: String?, title: String?) {
        // isAdded guards requireContext, which throws when detached. Null or empty deeplinks are
        // ignored.
        if (isAdded && !deeplink.isNullOrEmpty()) {

            // Open the deeplink.
            DeeplinkHandler.openDeeplink(requireContext(), listener, deeplink, null)
        }
    }

    /**
     * Called to set the deeplink listener.
     * @param context The hosting activity's context.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the activity does not implement DeeplinkContainer. It is passed to
        // openDeeplink as it is.
        listener = context as? DeeplinkRouter.DeeplinkContainer
    }
    /**
     * Called immediately after [onCreateView] has returned, but before any saved state has been restored in to the view.
     * @param view The View returned by [onCreateView].
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isAdded) {
            val args = arguments
            // Without arguments the list view is tracked as "Default".
            if (args == null) {
                EventTracker.track(
                    "notificationListViewed", "Notification",
                    "Default", "", 0
                )
            } else {
                val source = args.getString("NAVIGATION_SOURCE", null)
                // Arguments with no NAVIGATION_SOURCE, or with an unmatched source, send no event.
                if (source != null) {
                    when (source) {
                        "Notification Dialog" -> {
                            // Navigate via clicking a notification in the dialog
                            val title = args.getString(
                                "title", ""
                            )
                            // A missing title is tracked as an empty string.
                            EventTracker.track(
                                "notificationListViewed",
                                "Notification",
                                "Notification Dialog",
                                title,
                                0
                            )
                        }

                        "Deeplink" -> {
                            // Navigate via deeplink
                            EventTracker.track(
                                "notificationListViewed",
                                "Notification",
                                "Deeplink",
                                "",
                                0
                            )
                        }
                    }
                }
            }
        }
    }

    enum class AnalyticsType { BOOST, CLICKED, VIEWED }
}
