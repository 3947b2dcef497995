/*
 * Shows the roaming/IDD rate cards for one country named by the country_iso and country_name
 * arguments. onStart registers ratesListener with the account controller and then calls loadRates,
 * whose request is tracked in a CompositeDisposable. Results come back through onRatesLoaded on
 * mainHandler: success hides status views and posts an ActionTask after 200 ms, and failure shows
 * the error state with a retry that reloads. onStop unregisters and clears pending requests, and
 * onDestroy disposes the container. RateCategoryAdapter renders one category per row with a nested
 * ListView of items.
 */
package com.alsabex.selfcare.ui.fragment

import app.handler.accountController
import app.handler.usageAccountPresenter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.addon.list.BaseListFragment
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.analytics2.AnalyticsManager
import app.callback.AccountCallbacks.AccountCallbacksAdapter
import logging.AppLogger
import app.rates.RateCardsGroup
import app.runnables.ActionTask
import state.ErrorState
import app.ui2.EmptyView
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.RatesModel
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import io.reactivex.disposables.CompositeDisposable

public class RatesFragment : BaseListFragment(), SwipeRefreshLayout.OnRefreshListener {
    var ratePresenter: RateCardsGroup? = null
    /**
     * Both are read once in onCreate. A missing country_iso makes every loadRates call skip the
     * request, and countryName serves as both the toolbar title and the analytics label.
     */
    private var countryIso: String? = null
    private var countryName: String? = null
    private val disposables = CompositeDisposable()

    override fun getInitialMessage(): String? = "Rates"

    override fun getToolbarTitle(): String? = countryName

    override fun usesCustomToolbar() = false

    override fun getScreenTag(): String? = "l1"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            countryIso = it.getString("country_iso")
            countryName = it.getString("country_name")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        val view: View = inflater.inflate(R.layout.fragment_base_layout, container,
                false)
        // The holder owns the refresh layout and the empty and status views used by the listener
        // and loadRates, so it must exist before onStart triggers a load.
        selectedFilter = HomeLayoutHolder(view, ImageLoader.with(this))
        selectedFilter?.refreshLayout?.setOnRefreshListener(this)
        selectedFilter?.addListHeaderFooter(inflater)
        selectedFilter?.setListLoaded()

        // The empty view is only added while the activity is alive; otherwise the list gets no
        // empty message.
        if (activity != null && !activity!!.isFinishing) {
            val emptyView = EmptyView(requireActivity(), 0, R.string.empty_rate_message)
            selectedFilter?.emptyLayout?.addView(emptyView)
        }

        AnalyticsManager.eventTracker.trackEvent("roamingIDDCountryRatesViewed", "Country Rates", "Roaming/IDD Country Rates Viewed", countryName, 0)

        return selectedFilter!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing a CompositeDisposable also makes it dispose anything added later, so this runs
        // only in onDestroy, after onStop's clear.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    private val retryListener = HomeLayoutHolder.OnRetryListener { loadRates(false) }

    private val ratesListener = object : AccountCallbacksAdapter() {

        override fun onRatesLoaded(result: ErrorState, ratesModel: RatesModel?) {
            when {
                result.isSuccess -> {
                    // Setting isRefreshing here means any failure after a successful load also
                    // shows the no-connection banner and an error dialog, not just the inline
                    // error view.
                    isRefreshing = true
                    AppLogger.tag("l1").debug("onRatesDataReceived ratesModel $ratesModel")
                    selectedFilter?.refreshLayout?.let { hideNoConnectionBanner(it, true) }
                    selectedFilter?.refreshLayout?.isRefreshing = false
                    selectedFilter?.hideStatusViews()
                    // The model is handed on through ActionTask with a 200 ms delay on mainHandler
                    // rather than bound here.
                    val task = ActionTask(this@RatesFragment, 2, ratesModel)
                    mainHandler.postDelayed(task, 200)
                }
                else -> {
                    selectedFilter?.showError(retryListener, isRefreshing, result)
                    selectedFilter?.refreshLayout?.isRefreshing = false
                    if (isRefreshing) {
                        val exception = result.exception
                        selectedFilter?.refreshLayout?.let {
                            // Falls back to 0 when the failure carries no exception.
                            showNoConnectionBanner(it, exception?.httpCode
                                    ?: 0)
                        }
                        showErrorDialog(result.errorCode, exception)
                    }
                }
            }
        }
    }

    fun loadRates(showLoading: Boolean) {
        selectedFilter?.showLoading(isRefreshing)
        dismissErrorDialog()
        // showLoading only drives the swipe spinner. It is true for pull-to-refresh and false for
        // onStart and retry loads, which rely on showLoading(isRefreshing) above.
        selectedFilter?.refreshLayout?.isRefreshing = showLoading
        val usageAccountPresenter = this.dependency.accountController().usageAccountPresenter()
        countryIso?.let {
            val disposable = usageAccountPresenter.ratesLoader.loadRates(it)
            disposables.add(disposable)
        }
    }

    override fun onRefresh() {
        loadRates(true)
    }

    override fun onStart() {
        super.onStart()
        // Registering before loading ensures the result callback is in place when the request
        // finishes; results are delivered on mainHandler.
        this.dependency.accountController.register(ratesListener, mainHandler)
        this.loadRates(false)
    }


    override fun onStop() {
        super.onStop()
        this.dependency.accountController.unregister(ratesListener)
        // clear disposes in-flight requests but keeps the container usable for the next onStart.
        disposables.clear()
    }

    private inner class RateItemAdapter(c: Context?) : ItemAdapter(c)

    internal inner class RateCategoryAdapter constructor(context: FragmentActivity,
                                                        private val rates: ArrayList<RateContainerModel>) : ArrayAdapter<RateContainerModel>(context, 0, rates) {
        var parentContext: Context? = null
        /**
         * Inflates a fresh row on every call instead of reusing convertView. Each call also
         * replaces ratePresenter, so it ends up referring to the last row bound.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            parentContext = parent.context
            val convertView = LayoutInflater.from(parent.context).inflate(R.layout.rate_category_layout, parent, false)
            val title = convertView?.findViewById<TextView>(zendesk.chat.R.id.title)
            val subTitle = convertView?.findViewById<TextView>(R.id.subtitle)
            val root = convertView?.findViewById<View>(R.id.home_container) as ListView?
            title?.text = this.rates[position].title
            if (!this.rates[position].subtitle.isNullOrEmpty()) {
                subTitle?.text = this.rates[position].subtitle
                subTitle?.visibility = View.VISIBLE
            } else {
                subTitle?.visibility = View.GONE
            }

            ratePresenter = RateCardsGroup(context, this.rates[position])
            if (root != null) {
                ratePresenter!!.setListView(root)
                root.adapter = RateItemAdapter(parentContext)
                ViewUtils.setListViewHeight(root)
            }
            return convertView
        }
    }
}
