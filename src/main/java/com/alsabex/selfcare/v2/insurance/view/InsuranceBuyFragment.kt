/*
 * Runs an insurance purchase flow: it loads InsuranceBuyViewModel, reacts to results from the
 * order details, rebuy status and order confirmation screens, and adds a processing screen that
 * runs checkout. InsuranceBuyProcessingFragment resolves the view model through its parent, so it
 * shares this fragment's instance and state. Child results arrive through onActivityResult, keyed
 * by the hash codes of those screens' TAG strings.
 */
package com.alsabex.selfcare.v2.insurance.view

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import com.alsabex.selfcare.discover.landing.LiveDataObserver
import com.alsabex.selfcare.ui.fragment.BackPressHandler
import com.alsabex.selfcare.ui.fragment.MVVMBaseFragment
import com.alsabex.selfcare.v2.insurance.viewmodel.InsuranceBuyViewModel
import com.alsabex.selfcare.v2.sphere.view.passport.rebuy.RebuyStatusFragment
import com.kddi.kdla.jp.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class InsuranceBuyFragment : MVVMBaseFragment(), BackPressHandler {

    private val viewModelLazy = viewModel<InsuranceBuyViewModel>()

    override fun getViewModel(): InsuranceBuyViewModel = viewModelLazy.value

    override fun getInitialMessage(): String = ""

    override fun getScreenTag(): String = "InsuranceBuyHost"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val parent = inflater.inflate(R.layout.fragment_sphere_passport_rebuy_host, container, false)
        return createView(inflater, parent, container, getViewModel())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getViewModel().isInitialLoading.value = false
        getViewModel().isRefreshing.value = false
        getViewModel().stateLiveData.observe(viewLifecycleOwner, LiveDataObserver(this, 5))

        // When the argument is absent, subscriptionId keeps its current value; it is set before
        // refresh is called.
        arguments?.getString("insurance_product_id")?.let {
            getViewModel().subscriptionId = it
        }

        getViewModel().refresh(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            OrderDetailsFragment.TAG.hashCode() -> {
                // Only a successful order-details result moves on to the processing screen.
                if (resultCode == RESULT_OK) {
                    showProcessingScreen()
                }
            }
            RebuyStatusFragment.TAG.hashCode() -> {
                // Only result code 16 reloads, and hasLoaded is reset before refresh runs again.
                if (resultCode == 16) {
                    getViewModel().hasLoaded.value = false
                    getViewModel().refresh(false)
                }
            }
            OrderConfirmFragment.TAG.hashCode() -> {
                // The confirmation result goes on to the target fragment as request code 100 with
                // RESULT_OK, whatever result code arrived, and then the activity's back stack is
                // popped.
                targetFragment?.onActivityResult(100, RESULT_OK, data)
                activity?.supportFragmentManager?.popBackStack()
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed2(): Boolean {
        // Back press reports request code 100 with RESULT_OK and no data to the target fragment,
        // then returns false.
        targetFragment?.onActivityResult(100, RESULT_OK, null)
        return false
    }

    /** The order confirmation is closed: the flow reports to its target and leaves. */
    fun closeFragment(fragment: Fragment) {
        // Routes through onActivityResult, copying the confirmation fragment's arguments into
        // Intent extras, or passing null data when it has none.
        onActivityResult(OrderConfirmFragment.TAG.hashCode(), RESULT_OK, fragment.arguments?.let { Intent().putExtras(it) })
    }

    fun showProcessingScreen() {
        val newFragment =
            InsuranceBuyProcessingFragment().apply {
                // The processing screen gets this fragment's arguments Bundle, so it sees the same
                // insurance_product_id.
                arguments = this@InsuranceBuyFragment.arguments
            }

        childFragmentManager.commit(allowStateLoss = false) {
            add(
                R.id.container,
                newFragment,
                InsuranceBuyProcessingFragment::class.java.simpleName
            )
        }
    }

    companion object Factory {

        fun newInstance(arguments: Bundle?): InsuranceBuyFragment = InsuranceBuyFragment().apply {
            this.arguments = arguments
        }
    }
}
