/*
 * Runs one of three UI actions chosen by a type code, casting instance and target to the types
 * each branch expects. Type 0 either starts identity validation or runs a dialog's secondary
 * handler. Type 1 fetches a credit card return URL with retries and hands the result to a
 * CreditCardUpdateObserver. Any other type binds a rates model to a presenter or builds the rates
 * list adapter.
 */
package app.runnables

import app.util.PaymentAction
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.ui.dialog.ValidationDialogs
import com.alsabex.selfcare.ui.dialog.action.CommonActionDialog
import com.alsabex.selfcare.ui.fragment.CreditCardFragment
import com.alsabex.selfcare.ui.fragment.CreditCardUpdateObserver
import com.alsabex.selfcare.ui.fragment.RatesFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import rx.RetryUtils

class ActionTask(
        val instance: Any?,
        val type: Int,
        val target: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val paymentAction: PaymentAction = instance as PaymentAction
                val commonActionDialog: CommonActionDialog = target as CommonActionDialog
                // The enabled path leaves the loading indicator as it is; only the disabled path
                // hides it.
                if (paymentAction.isEnabled()) {
                    ValidationDialogs.validateUserIdentity(commonActionDialog.finishRunnable)
                } else {
                    val config = commonActionDialog.config
                    if (config != null) {
                        val secondaryHandler = config.secondaryHandler
                        // The dialog is finished and dismissed only when a handler exists and its
                        // execute returns false. A missing config, a missing handler or a true
                        // result keeps the dialog open.
                        if (secondaryHandler != null
                                && !secondaryHandler.execute(commonActionDialog.disposables, commonActionDialog)) {
                            commonActionDialog.finish()
                            commonActionDialog.postDismissAction()
                        }
                    }
                    commonActionDialog.views?.showLoading(false)
                }
                return
            }
            1 -> {
                var url: String = instance as String
                val fragment: CreditCardFragment = target as CreditCardFragment
                AppLogger.tag("r").debug("loadResult: returnUrl=$url")
                // Nothing is fetched once the fragment's activity is detached.
                if (!fragment.isActivityDetached) {
                    // Swap the return URL's host for its backend counterpart
                    if (!url.isEmpty() && fragment.keepAlive) {
                        if (url.contains("staging.carrier.example")) {
                            url = url.replace("staging.carrier.example", "staging-1.carrier.example")
                        } else if (url.contains("www.carrier.example")) {
                            url = url.replace("www.carrier.example", "api.carrier.example")
                        }
                    }
                    val repository = fragment.customerRepository.value
                    // 3L is passed to RetryUtils.retrySingle along with the fetch, and results are
                    // observed on the main thread.
                    val request = RetryUtils.retrySingle(
                            3L,
                            repository.api.fetchUrl(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                    )
                            .subscribeOn(Schedulers.io())
                    val observer = CreditCardUpdateObserver(fragment)
                    request.subscribe(observer)
                    // Adding the observer to the fragment's disposables ties the request's
                    // lifetime to that container.
                    fragment.disposables.add(observer)
                }
                return
            }
            else -> {
                val ratesFragment: RatesFragment = instance as RatesFragment
                val ratesModel: RatesModel? = target as RatesModel?
                val activity = ratesFragment.getActivity()
                // Returns without touching the UI when there is no activity or it is finishing,
                // because the adapter below needs the activity.
                if (activity == null || activity.isFinishing()) {
                    return
                }
                val ratePresenter = ratesFragment.ratePresenter
                // The presenter receives the whole model, even a null one, and the list building
                // below is skipped.
                if (ratePresenter != null) {
                    ratePresenter.bindData(ratesModel)
                    return
                }
                // Rate groups are added in a fixed order and nulls are skipped; a model holding
                // only idd002Rates and gentwoRates yields a two-item list in that order.
                val list: MutableList<Any> = ArrayList()
                if (ratesModel?.roamingRates != null) {
                    list.add(ratesModel.roamingRates)
                }
                if (ratesModel?.idd021Rates != null) {
                    list.add(ratesModel.idd021Rates)
                }
                if (ratesModel?.idd002Rates != null) {
                    list.add(ratesModel.idd002Rates)
                }
                if (ratesModel?.gentwoRates != null) {
                    list.add(ratesModel.gentwoRates)
                }
                if (ratesModel?.roamingRates == null
                        && ratesModel?.idd021Rates == null
                        && ratesModel?.idd002Rates == null
                        && ratesModel?.gentwoRates == null) {
                    // This line is reached only when the model is null or has no rate groups.
                    // ratePresenter was null at the check above, so this normally passes true.
                    ratesFragment.selectedFilter?.setEmptyVisible(ratesFragment.ratePresenter == null)
                }
                val list_home = ratesFragment.selectedFilter?.homeList
                @Suppress("UNCHECKED_CAST")
                list_home?.setAdapter(ratesFragment.RateCategoryAdapter(activity, ArrayList(list as List<RateContainerModel>)))
                return
            }
        }
    }
}
