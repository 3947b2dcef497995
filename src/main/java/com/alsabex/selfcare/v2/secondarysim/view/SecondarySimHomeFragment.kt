/*
 * Shows the secondary SIM home screen, backed by SecondarySimHomeViewModel. When the view is
 * created, it marks the first visit as over, observes the view model's state through
 * DispatchingObserver, asks for a refresh and records a click event. The hosting context must
 * implement DeeplinkRouter.DeeplinkContainer, which is kept in listener once the fragment is
 * attached. When the order screen returns RESULT_OK, the loaded flag is cleared and the data is
 * fetched again.
 */
package com.alsabex.selfcare.v2.secondarysim.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import analytics.secondarysim.SecondarySimEvents
import com.alsabex.selfcare.discover.movies.DispatchingObserver
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.secondarysim.view.productdescription.SecondarySimOrderFragment
import app.deeplink.DeeplinkRouter
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SecondarySimHomeFragment : MVVMBaseFragment() {

    companion object {
        const val NO_RESULT_CODE = 0
    }

    internal val viewModel: SecondarySimHomeViewModel by viewModel()

    private val tracker: SecondarySimEvents by inject()

    override fun getViewModel(): SecondarySimHomeViewModel = viewModel

    override fun getScreenTag(): String = "SecondarySimHomeFragment"

    override fun getInitialMessage(): String = ""

    var listener: DeeplinkRouter.DeeplinkContainer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host context does not implement
        // DeeplinkContainer.
        listener = context as DeeplinkRouter.DeeplinkContainer
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return createView(inflater, View(context), container, viewModel)
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isFirstVisit.postValue(false)
        // The observer is tied to viewLifecycleOwner, so it stops receiving state once the view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner,
                DispatchingObserver(1, this))
        viewModel.refresh(false)
        tracker.trackSecondarySimClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // This matches only when the order screen was started with the hash code of
            // SecondarySimOrderFragment.FACTORY as its request code; any result code other than
            // RESULT_OK is ignored.
            SecondarySimOrderFragment.FACTORY.hashCode() -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // hasLoaded is set to false before refresh(false) is called, in that
                        // order.
                        viewModel.hasLoaded.value = false
                        viewModel.refresh(false)
                    }
                }
            }
            else -> {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    object SecondarySimHomeFragmentFactory {

        @JvmStatic
        fun newInstance(bundle: Bundle?): SecondarySimHomeFragment {
            val fragment = SecondarySimHomeFragment().apply {
                arguments = bundle
            }
            return fragment
        }
    }
}
