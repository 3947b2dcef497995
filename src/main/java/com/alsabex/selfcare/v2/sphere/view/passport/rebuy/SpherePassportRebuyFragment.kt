/*
 * Hosts the rebuy flow, swapping child screens inside R.id.container and routing their results. On
 * view creation it requires a target fragment, clears the loading flags and observes the view
 * model state. It then fetches order details when the store's region is null or empty, and
 * otherwise goes straight to the processing screen. Children report back through onActivityResult:
 * RESULT_OK from order details opens processing, 16 from the status screen refetches order
 * details, and any other status result is passed unchanged to this fragment's own target.
 */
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
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.ResultObserver
import sphere.SphereStore

class SpherePassportRebuyFragment : MVVMBaseFragment() {

    /**
     * Scoped to this fragment, so a child that requests it with this fragment as owner gets the
     * same instance.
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
        // Checked before anything is observed or fetched, because onActivityResult forwards status
        // results to this target.
        if (targetFragment == null) {
            throw IllegalStateException("Expecting a target, found none")
        }

        mViewModel.isInitialLoading.value = false
        mViewModel.isRefreshing.value = false
        // Loaded shows the order details, an order result the status screen.
        mViewModel.state.observe(viewLifecycleOwner, ResultObserver(this, 3))

        // An empty string counts the same as null, so only a non-empty region skips the order
        // details fetch.
        if (dataSource.region.isNullOrEmpty()) {
            getViewModel().getOrderDetails()
        } else {
            showProcessingFragment()
        }
    }

    fun showProcessingFragment() {
        // The same arguments bundle, possibly null, is handed on; replace drops whatever child
        // currently fills the container.
        val args = arguments
        val frag = RebuyProcessingFragment()
        frag.arguments = args
        childFragmentManager.beginTransaction().replace(
            R.id.container, frag,
            "RebuyProcessingFrag"
        ).commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request codes are matched against the companion objects' hash codes, so a child reaches
        // its branch only if it was given that same value as its request code.
        if (requestCode == RebuyOrderDetailsFragment.hashCode()) {
            if (resultCode == RESULT_OK) {
                showProcessingFragment()
            }
        } else if (requestCode == RebuyStatusFragment.hashCode()) {
            if (resultCode == 16) {
                getViewModel().getOrderDetails()
            } else {
                // Any other status result, such as RESULT_CANCELED, goes to this host's target
                // under the host's own request code, with data passed through.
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

        /**
         * A null bundle leaves the fragment without arguments, and showProcessingFragment then
         * passes null on to the processing screen.
         */
        fun newInstance(bundle: Bundle?): SpherePassportRebuyFragment =
            SpherePassportRebuyFragment().apply { arguments = bundle }
    }
}
