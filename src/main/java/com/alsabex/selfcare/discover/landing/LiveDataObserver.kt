/*
 * Applies a LiveData value to one of several screens chosen by kind. Kinds 0 to 5 each expect a
 * specific fragment type and value type, and any other kind falls through to the last branch. Each
 * branch casts the fragment, which smart-casts it for the rest of that branch. A fragment or value
 * of the wrong type makes the cast throw.
 */
package com.alsabex.selfcare.discover.landing

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SelectEventTimingsFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.dialog.discount.DiscountAddonDialogFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.faq.view.CategoriesFragment
import com.alsabex.selfcare.v2.insurance.view.InsuranceBuyFragment
import com.alsabex.selfcare.v2.insurance.view.OrderConfirmFragment
import com.alsabex.selfcare.v2.insurance.view.OrderDetailsFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.kddi.kdla.jp.R
import discover.liked.LikedEventsDataModel

/**
 * [Observer] whose handling depends on [kind] and on the fragment it was created for.
 */
class LiveDataObserver(
    private val fragment: Fragment,
    private val kind: Int
) : Observer<Any?> {

  override fun onChanged(t: Any?) {
    when (kind) {
      0 -> {
        (fragment as NCLDiscoverLandingFragment)
        // A null model is ignored; otherwise the landing adapter's liked list is updated.
        val likedEvents = t as LikedEventsDataModel?
        likedEvents?.run {
          fragment.adapter.updateLiked(this)
        }
      }
      1 -> {
        (fragment as SelectEventTimingsFragment)
        val isLoading = t as Boolean
        // Expects a non-null Boolean: true shows the spinner, and false hides it and frees its
        // space.
        fragment.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
      }
      2 -> {
        (fragment as IntlBillFragment)
        // A null counter is skipped; otherwise it is passed to trackPageLoaded.
        val counter = t as Long?
        counter?.run {
          fragment.paymentApi.trackPageLoaded(this)
        }
      }
      3 -> {
        (fragment as DiscountAddonDialogFragment)
        val ac = t as DiscountAddon?
        ac?.let {
          // INVISIBLE hides the button but keeps its layout space, so an enabled addon leaves a
          // blank area instead of shifting the other views.
          fragment.tvBtn.visibility = if (it.enabled) View.INVISIBLE
          else View.VISIBLE
        }
      }
      4 -> {
        (fragment as CategoriesFragment)
        // The value is used directly as a visibility constant such as View.GONE.
        val dataLoaded = t as Int?
        dataLoaded?.let { fragment.progressBar.visibility = it }

      }
      5 -> {
        (fragment as InsuranceBuyFragment)
        // A null state, or one not listed below, does nothing.
        val state = t as InsuranceBuyViewModel.ViewState?
        when (state) {
          is InsuranceBuyViewModel.ViewState.PreHookReady -> {
            val next = OrderDetailsFragment().apply {
              // The details screen reuses the host fragment's arguments.
              arguments = fragment.arguments
            }
            fragment.childFragmentManager.beginTransaction()
                .replace(R.id.container, next, "OrderDetailsFragment")
                .commit()
          }
          is InsuranceBuyViewModel.ViewState.CheckoutResult -> {
            val next: BaseFragment
            // On success the confirmation screen gets the host's arguments. On failure the status
            // screen gets only x-status, which is always false in this branch.
            if (state.success) {
              next = OrderConfirmFragment().apply { arguments = fragment.arguments }
            } else {
              next = RebuyStatusFragment().apply {
                arguments = Bundle().apply { putBoolean("x-status", state.success) }
              }
            }

            fragment.childFragmentManager.beginTransaction()
                .replace(R.id.container, next, next.getScreenTag())
                .commit()
          }
          is InsuranceBuyViewModel.ViewState.Reset ->
            fragment.showProcessingScreen()
          else -> {}
        }
      }
      else -> {
        (fragment as com.linecorp.linesdk.openchat.ui.g_2)
        val text = t as String
        (fragment.t0(R.id.descriptionMaxTextView) as TextView).text =
            fragment.u0(R.integer.max_chatroom_description_length, text)
      }
    }
  }
}
