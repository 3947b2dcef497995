/*
 * Applies view-state emissions to one of five fragment types, picked by the branch number given at
 * construction, in the same way as FragmentLiveDataObserver. Branches 0 to 3 match exactly and any
 * other number reaches the account-management branch. A fragment or value of the wrong type throws
 * ClassCastException on the first emission.
 */
package com.alsabex.selfcare.dashboard.telco.view.cards

import android.view.View
import androidx.lifecycle.Observer
import com.alsabex.selfcare.help.ChatHelpFragment
import com.alsabex.selfcare.noncircles.ui.soltavia.ui.SoltaviaAllEventsFragment
import com.alsabex.selfcare.ui.bills.IntlBillFragment
import com.alsabex.selfcare.ui.fragment.BaseFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountFragment
import com.alsabex.selfcare.v2.sphere.view.dashboard.manage.SphereManageAccountViewModel
import billing.model.HtmlContent

class FragmentStateObserver(
    val fragment: BaseFragment,
    val branch: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (branch) {
            0 -> {
                with(fragment as CvsWebViewFragment) {
                    value as HtmlContent.HeaderTextHolder
                    // Title and subtitle are filled before the loading view is hidden; if a view
                    // holder is empty, that step is skipped.
                    titleView.value?.text = value.title
                    subtitleView.value?.text = value.subtitle
                    loadingView.value?.visibility = View.GONE
                }
            }
            1 -> {
                with(fragment as ChatHelpFragment) {
                    value as Int
                    // The Int is used directly as a View visibility constant such as VISIBLE or
                    // GONE.
                    binding.loadingBar.visibility = value
                }
            }
            2 -> {
                with(fragment as SoltaviaAllEventsFragment) {
                    value as List<Nothing>
                    adapter.items.clear()
                    adapter.items.addAll(value)
                    adapter.notifyDataSetChanged()
                }
            }
            3 -> {
                with(fragment as IntlBillFragment) {
                    // Bills reload on every emission; the PDF download also starts only when the
                    // string is neither null nor empty.
                    value as String?
                    viewModel.loadBills()
                    if (value.isNullOrEmpty().not()) {
                        with(viewModel) {
                            downloadBillPdf()
                        }
                    }
                }
            }
            else -> {
                with(fragment as SphereManageAccountFragment) {
                    value as SphereManageAccountViewModel.State?
                    (value as? SphereManageAccountViewModel.State.CardLoaded)?.let { loaded ->
                        sphereHomeViewModel.cardLiveData.let {
                            val card = it.value
                            it.value = card?.let { loaded.card }
                        }
                    }
                }
            }
        }
    }
}
