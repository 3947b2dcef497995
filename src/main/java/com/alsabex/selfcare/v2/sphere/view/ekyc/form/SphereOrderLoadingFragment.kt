/*
 * Loading screen for an order: it reads the order id from its arguments into a view model shared
 * with the parent fragment, observes that view model's view state, and starts a refresh, with a
 * try-again button that refreshes again.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import android.content.Context
import android.os.Bundle
import android.view.View
import app.ui.FragmentFactory
import com.alsabex.selfcare.discover.movies.FragmentEventObserver
import com.alsabex.selfcare.v2.sphere.view.base.BaseLoadingFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class SphereOrderLoadingFragment : BaseLoadingFragment() {
    /**
     * Scoped to the parent fragment, so the parent and this screen read and write the same
     * orderRef and view state.
     */
    val loadingViewModel: SphereCardOrderViewModelV2 by viewModel(
        ownerProducer = { requireParentFragment() }
    )

    private var listener: FragmentFactory? = null

    override fun getTitleRes(): Int = R.string.sphere_redelivery_loader_title

    override fun getSubtitleRes(): Int = R.string.sphere_redelivery_loader_label

    override fun bindContent(view: View, savedInstanceState: Bundle?) {
        super.bindContent(view, savedInstanceState)
        with(loadingViewModel) {
            // Assigned before either refresh call; a missing "order_id" argument sets it to null.
            orderRef = arguments?.getString("order_id")
            viewStateLiveData.observe(viewLifecycleOwner, FragmentEventObserver(this@SphereOrderLoadingFragment, 9))
            binding.root.findViewById<View>(R.id.btnTryAgain).setOnClickListener {
                //retry button clicked
                refresh()
            }

            refresh(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? FragmentFactory
    }

    companion object {}

    override fun getScreenTag(): String {
        return SphereOrderLoadingFragment::class.java.simpleName
    }
}
