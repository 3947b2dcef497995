package com.alsabex.selfcare.noncircles.ui.soltavia.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.main.BadgeListener
import com.alsabex.selfcare.v2.main.LegacyDashboardActivity
import com.kddi.kdla.jp.R

/**
 * The event booking's own screen stack, over the event page it was started from: show timings
 * (16001), category and section (16005), seats (16002), user details (16006), the booking
 * confirmation (16003) and the order confirmation (16004); any other code is the dashboard
 * host's. It opens on the screen its intent names.
 */
class EventActivity : LegacyDashboardActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_singlepane_empty)
        if (savedInstanceState == null) {
            createFragment(intent.getIntExtra(EXTRA_SCREEN, 16001), false, intent.getBundleExtra(EXTRA_ARGS))
        }
    }

    override fun createFragmentWithSharedElements(
        screenId: Int,
        addToBackStack: Boolean,
        bundle: Bundle?,
        sharedElements: Map<String, View>?,
        transitionName: String?,
    ): BaseFragment? {
        val fragment: BaseFragment = when (screenId) {
            16001 -> SelectEventTimingsFragment()
            16002 -> SelectEventSeatFragment()
            16003 -> EventBookConfirmationFragment()
            16004 -> EventOrderConfirmationFragment()
            16005 -> EventCategorySectionFragment()
            16006 -> EventBookUserDetailsFragment()
            else -> return super.createFragmentWithSharedElements(screenId, addToBackStack, bundle, sharedElements, transitionName)
        }
        fragment.arguments = bundle
        showFragmentIfAbsent(fragment, fragment.getScreenTag() ?: fragment.javaClass.simpleName, 2, addToBackStack)
        return fragment
    }

    /** The order confirmation's "back to event": the booking is left and the event page shows. */
    fun gotoBackToEvent() = finish()

    /** The dashboard's badges are not shown on this stack. */
    override fun handleDashboardEvent(event: BadgeListener) {}

    companion object {
        const val EXTRA_SCREEN = "event_screen"
        const val EXTRA_ARGS = "event_args"

        /** Starts the booking on [screen] with [args], as the event page and the discover tabs do. */
        @JvmStatic
        fun start(context: Context, screen: Int, args: Bundle?) {
            context.startActivity(
                Intent(context, EventActivity::class.java).putExtra(EXTRA_SCREEN, screen).putExtra(EXTRA_ARGS, args)
            )
        }
    }
}
