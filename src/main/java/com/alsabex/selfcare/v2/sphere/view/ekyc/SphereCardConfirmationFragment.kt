/*
 * Shows the final screen of the card order flow, fills its subtitle with the passport product's
 * price from the shared dashboard data, and reports completion to its parent fragment. The cancel
 * button tracks a click, then calls the parent's onActivityResult with the companion's hash code
 * and RESULT_OK, which is the same call SphereEkycFragment.navigateBack makes.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import app.ui.binding.SphereCardConfirmationBinding
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.SphereHomeViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import jalvanix.LoadingController

class SphereCardConfirmationFragment : BaseFragment() {

  // Its hash code is the request code for this screen's result in SphereEkycFragment.
  companion object {}

  /**
   * sharedViewModel takes the activity-scoped instance, so this reads whatever dashboard data
   * another screen already loaded into it.
   */
  private val viewModel by sharedViewModel<SphereHomeViewModel>()

  val ekycService by inject<LoadingController>()

  override fun getInitialMessage() = ""
  override fun getScreenTag(): String = SphereCardConfirmationFragment::class.java.simpleName

  private lateinit var binding: SphereCardConfirmationBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = SphereCardConfirmationBinding.inflate(inflater, container, false)
    binding.cancelButton.setOnClickListener {
      ekycService.trackClickOrderSuccessContinue()
      parentFragment?.onActivityResult(Companion.hashCode(), Activity.RESULT_OK, null)
    }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewModel.dashboardLiveData.observe(viewLifecycleOwner, Observer {
      // If the data, the "passport" product, its price or its text is null, the subtitle keeps its
      // layout text.
      it?.getShopProducts()?.get("passport")?.price?.let { currency ->
        currency.getTextWithNoDecimal(false)?.let {
          binding.subtitle.text = it
        }
      }
    })

    // Runs on each view creation, so recreating the view tracks the view again.
    ekycService.trackViewOrderSuccess()
  }

}
