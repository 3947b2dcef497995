package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.kddi.kdla.jp.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import sphere.SphereStore

class SpherePassportRebuyFragment : MVVMBaseFragment() {

    /**
     * Owned by this fragment; the child status screen reaches the same instance through
     * requireParentFragment.
     */
    private val mViewModel: SpherePassportRebuyViewModel by viewModel()
    private val dataSource: SphereStore by inject()

    override fun getInitialMessage() = ""

    override fun getViewModel() = mViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_sphere_passport_rebuy_host, container, false
        )
        return createView(inflater, rootView, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Status results other than a reload are forwarded to this target, so one is required up
        // front.
        if (targetFragment == null) {
            throw IllegalStateException("Expecting a target, found none")
        }

        mViewModel.isInitialLoading.value = false
        mViewModel.isRefreshing.value = false
        // Each state emission swaps in a fresh status screen; null counts as failure.
        mViewModel.state.observe(viewLifecycleOwner) { success ->
            val frag = RebuyStatusFragment()
            frag.arguments = Bundle().apply { putBoolean("x-status", success == true) }
            // RebuyStatusFragment here is its companion object, and onActivityResult matches
            // against the same hashCode.
            frag.setTargetFragment(this, RebuyStatusFragment.hashCode())
            childFragmentManager.beginTransaction()
                .replace(R.id.container, frag, "RebuyStatusFrag")
                .commit()
        }

        // With no region stored, features are loaded first and the state observer shows the
        // outcome; otherwise processing starts at once.
        if (dataSource.getRegion().isNullOrEmpty()) {
            getViewModel().loadProductFeatures()
        } else {
            showProcessingFragment()
        }
    }

    fun showProcessingFragment() {
        // The processing screen receives this host's own arguments, which may be null.
        val args = arguments
        val frag = RebuyProcessingFragment()
        frag.arguments = args
        childFragmentManager.beginTransaction().replace(
            R.id.container, frag,
            "RebuyProcessingFrag"
        ).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == RebuyOrderDetailsFragment.hashCode()) {
            // Only RESULT_OK from order details starts processing; other results are dropped.
            if (resultCode == RESULT_OK) {
                showProcessingFragment()
            }
        } else if (requestCode == RebuyStatusFragment.hashCode()) {
            if (resultCode == 16) {
                getViewModel().loadProductFeatures()
            } else {
                targetFragment!!.onActivityResult(
                    targetRequestCode, resultCode, data
                )
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getScreenTag(): String? = "SphPassportRebuyHost"

    companion object {

        const val DEFAULT_CODE = 0

        fun newInstance(bundle: Bundle?): SpherePassportRebuyFragment =
            SpherePassportRebuyFragment().apply { arguments = bundle }
    }
}
