/*
 * Sends a view click, by kind, to one of several targets and casts target to the type each kind
 * expects. Any kind other than 0 to 5 goes to the last branch. Every branch records the click with
 * ClickTracker before its own action. A target of the wrong type makes the cast throw.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import android.view.View

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.noncircles.ui.fragment.NCLEventDiscoverFragment
import com.alsabex.selfcare.ui.profile.ProfileItemAdapter
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgClickEvent
import com.alsabex.selfcare.v2.ecosystem.pg.view.viewholders.PgViewHolder
import com.alsabex.selfcare.v2.sphere.view.passport.SphereActivatePassportResultFragment
import app.portin.form.PortInStatusItem
import tracking.ClickTracker

import java.util.ArrayList

class MultiActionClickListener(
    private val kind: Int,
    private val target: Any
) :
    View.OnClickListener {
  override fun onClick(view: View) {
    when(kind){
      0 -> {
        (target as NCLDiscoverLandingFragment)
        ClickTracker.trackClick(view)
        target.instrumentation.trackSearchHomeClick()
        // Does nothing if the target has no host.
        target.host?.createFragmentForTab(10031, false)
      }
      1 -> {
        (target as NCLEventDiscoverFragment)
        ClickTracker.trackClick(view)
        // Onboarding takes two taps. The first swaps the filter hint for the like hint. The second
        // stores the done flag and hides the overlay.
        if (target.viewHolder.onboardingLike.visibility == View.VISIBLE) {
          target.appPreferences.putBoolean(
              "nontelco_onboarding_discover",
              true
          )
          target.viewHolder.onboardingOverlay.visibility = View.GONE
        } else {
          target.viewHolder.onboardingFilter.visibility = View.GONE
          target.viewHolder.onboardingLike.visibility = View.VISIBLE
        }

      }
      2 -> {
        (target as PortInStatusItem)
        ClickTracker.trackClick(view)
        // Does nothing when no listener is set.
        target.listener?.onCancelRequested()

      }
      3 -> {
        (target as ProfileItemAdapter)
        ClickTracker.trackClick(view)
        val profileViewModel = target.profileViewModel
        val viewIds = ArrayList<String>()
        viewIds.add("b96b7b11-e340-432f-a009-3b7c2431746a")
        AnalyticsTracker.track(
            "f75b7386-6943-41f8-9109-4913044e58ac",
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            viewIds
        )
        // The bundle is set before the event value, so it is already in place when navigationEvent
        // changes and its observers run.
        profileViewModel.navigationBundle = Bundle().apply { putBoolean("IS_FROM_SETTINGS", false) }
        profileViewModel.navigationEvent.value = 2009

      }
      4 -> {
        (target as PgViewHolder)
        ClickTracker.trackClick(view)
        // Posts the click on the event bus, then collapses the item.
        target.eventBus.post(PgClickEvent())
        target.setExpanded(false)

      }
      5 -> {
        (target as SphereActivatePassportResultFragment)
        ClickTracker.trackClick(view)
        // Leaves the screen as if the back button had been pressed.
        target.requireActivity().onBackPressed()

      }
      else -> {
        (target as com.clevertap.android.sdk.inapp.w_2)
        ClickTracker.trackClick(view)
        target.u0(null)
        target.P?.d()
        target.activity?.finish()

      }
    }
  }

}
