/*
 * Shows the user's profile as a list of cards, together with insurance policy cards loaded from
 * the API. onStart registers the profile listener with accountController and the settings
 * listener, then starts a profile refresh and an insurance load. Swipe-to-refresh and the error
 * retry repeat both loads. A successful profile result is handed to a DeferredTask posted on
 * mainHandler; a failure shows an error view, a banner and a dialog. Insurance results update the
 * ProfileCardContainer built in onViewCreated. onStop unregisters both listeners and clears
 * disposables, which cancels requests still in flight.
 */
package com.alsabex.selfcare.ui.fragment

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView
import com.alsabex.selfcare.noncircles.ui.insurance.converter.InsuranceDataModelConverter
import com.alsabex.selfcare.noncircles.ui.insurance.data.InsuranceCoverageReport
import com.alsabex.selfcare.ui.profile.PortNumberItem
import com.alsabex.selfcare.ui.profile.ProfileCardContainer
import com.alsabex.selfcare.util.webview.WebViewActivity
import com.kddi.kdla.jp.R
import app.callback.AccountCallbacks
import app.callback.CardActionCallbacks
import app.event.TrackingRegistry
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.insurance.model.InsuranceItem
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import insurance.InsurancePoliciesAndPartnersModel
import navigation.FragmentNavigator
import state.ErrorState
import app.tasks2.DeferredTask
import timber.log.Timber
import io.reactivex.schedulers.Schedulers

class ProfileFragment : ProfileFragmentKt(), SwipeRefreshLayout.OnRefreshListener {

    /**
     * The same "i1" string is used as the Timber tag for the insurance logs below.
     */
    override fun getScreenTag(): String {
        return "i1"
    }


    /**
     * Null until onViewCreated; insurance results that arrive before then are dropped by the
     * cardContainer?.let in onSuccess.
     */
    var cardContainer: ProfileCardContainer? = null

    /**
     * fragmentFactory and profileListener are set in onAttach(Activity); activityCallback is set
     * only when the host implements FragmentNavigator, and otherwise stays null so navigation
     * calls do nothing.
     */
    var fragmentFactory: FragmentFactory? = null
    var profileListener: PortNumberItem.EmailInfoProvider? = null
    var activityCallback: FragmentNavigator? = null

    /**
     * Holds both the profile and the insurance subscriptions.
     */
    val disposables = CompositeDisposable()

    val itemListener = object : ItemClickListener {
        override fun onItemClick(item: InsuranceItem) {
            val args = Bundle()
            args.putString("product_id_key", item.id)
            // Kind 0 opens fragment 2043 with only the product id. Every other kind is cast to
            // InsuranceCoverageReport, and the cast throws if the item is not one, before fragment
            // 2048 opens.
            if (item.kind == 0) {
                activityCallback?.createFragment(2043, false, args)
            } else {
                args.putParcelable("coverage_report", item as InsuranceCoverageReport)
                activityCallback?.createFragment(2048, false, args)
            }
        }
    }

    /**
     * Listener for card container link taps and item selections
     */
    val cardListener = object : ProfileCardContainer.CardNavigationListener {
        override fun onCardAction(fragmentId: Int) {
            activityCallback?.createFragmentForTab(fragmentId, false)
        }

        override fun onUrlAction(link: String) {
            // The link reaches WebViewActivity under the "x-url" extra.
            startActivity(Intent(context, WebViewActivity::class.java).putExtra("x-url", link))
        }
    }

    override fun getInitialMessage(): String? = null

    override fun getScreenName(): String {
        return "Profile"
    }

    override fun getToolbarTitle(): String {
        return appContext.getString(R.string.screen_user_profile)
    }

    override fun onAttach(context: Context) {
        // The super call reaches onAttach(Activity) below, so fragmentFactory and profileListener
        // are set before activityCallback.
        super.onAttach(context)
        if (context is FragmentNavigator) {
            activityCallback = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val layout = inflater.inflate(R.layout.fragment_base_layout, container, false)
        // selectedFilter has to exist before the refresh listener, header/footer and
        // onViewCreated's card container can use it.
        selectedFilter = HomeLayoutHolder(layout, ImageLoader.with(this))

        selectedFilter?.refreshLayout?.setOnRefreshListener(this)
        selectedFilter?.addListHeaderFooter(inflater)
        selectedFilter?.setListLoaded()

        // The !! relies on selectedFilter being assigned a few lines above.
        return selectedFilter!!.root
    }

    fun loadInsuranceData() {
        // The request runs on the io scheduler, and its result is delivered on the main thread so
        // card views can be changed in onSuccess.
        customerInject.api.fetchInsurancePolicies()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<InsurancePoliciesAndPartnersModel> {
                    // The Disposable is kept, so disposables.clear() cancels this request.
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(insurancePoliciesModel: InsurancePoliciesAndPartnersModel) {
                        Timber.tag("i1").d("RequestInsuranceData onSuccess. InsurancePoliciesAndPartnersModel : ${insurancePoliciesModel.toString()}")
                        cardContainer?.let {
                            val reports = insurancePoliciesModel.data
                            it.insuranceModel = reports

                            // If the list has no insurance card yet, only insuranceModel is stored
                            // and onListAttached is called. An existing InsuranceDetailsCardView
                            // gets its model and adapter items replaced instead.
                            val view = it.getItem(ProfileCardContainer.CardIds.INSURANCE)
                            if (view == null) {
                                it.onListAttached()
                            } else if (view is InsuranceDetailsCardView && reports != null) {
                                // An existing card is only updated when policies() returned
                                // non-null data.
                                view.model = reports
                                val adapter = view.adapter
                                adapter?.let { adapter ->
                                    val data = InsuranceDataModelConverter.toCardItems(reports)
                                    adapter.items.let {
                                        // The items are cleared and refilled in place, then
                                        // notifyDataSetChanged redraws the whole card list.
                                        it.clear()
                                        it.addAll(data)
                                        adapter.notifyDataSetChanged()
                                    }
                                }
                            }
                        }
                    }

                    // Failures are only logged, so any insurance card keeps its previous data.
                    override fun onError(e: Throwable) {
                        Timber.tag("i1").d("RequestInsuranceData failed. Error : ${e.localizedMessage}")
                    }
                })
    }

    fun refreshData(isRefreshing: Boolean) {
        // The loading state comes from the isRefreshing field, while the parameter controls only
        // the swipe spinner.
        selectedFilter?.showLoading(this.isRefreshing)
        dismissErrorDialog()
        selectedFilter?.refreshLayout?.isRefreshing = isRefreshing
        adapter.startMillis = System.currentTimeMillis()
        // The returned Disposable is added, so onStop can cancel this profile load.
        disposables.add(dependency.sessionManager.getProfileScreenData())
    }

    val profileLoadListener = object : AccountCallbacks.AccountCallbacksAdapter() {

        override fun onProfileLoaded(result: ErrorState, profileDataModel: ProfileDataModel) {
            // On success the model goes to a DeferredTask with code 2, posted on mainHandler after
            // the adapter's remaining delay; for example, a remaining delay of 300 ms posts it 300
            // ms later.
            if (result.success) {
                isRefreshing = true

                // With no adapter the deferred task posts with zero delay.
                var delay = 0L
                adapter?.let {
                    delay = it.getRemainingDelay()
                }

                mainHandler.postDelayed(DeferredTask(this@ProfileFragment,
                        2, profileDataModel), delay)
            } else {
                // On failure: the error view offers retryListener4, the logout card is updated,
                // the spinner stops and the banner gets the exception's errorCode, or 0 if there
                // is no exception.
                selectedFilter?.showError(retryListener4, true, result)
                cardContainer?.updateLogoutCard()
                selectedFilter?.refreshLayout?.isRefreshing = false

                val exc = result.exception
                selectedFilter?.refreshLayout?.let { showNoConnectionBanner(it, exc?.errorCode ?: 0) }
                showErrorDialog(result.code, exc)
            }
        }

        override fun onOptionsUpdated(result: ErrorState, identity: String?,
                optionsSelected: Boolean,
                isRefreshRequired: Boolean) {
            // A successful options update reloads only the profile, without the swipe spinner and
            // without reloading insurance.
            if (result.success) {
                refreshData(false)
            }
        }

    }

    /**
     * Retry reloads both the profile and insurance, like a swipe but without showing the spinner.
     */
    val retryListener4 = HomeLayoutHolder.OnRetryListener {
        refreshData(false)
        loadInsuranceData()
    }

    override fun onRefresh() {
        refreshData(true)
        loadInsuranceData()
    }

    val profileChangeListener = object : CardActionCallbacks.CardActionCallbacksAdapter() {

        override fun onCancel() {
            // Rebinds the last profile data; the !! throws if no profile has been bound yet.
            cardContainer?.let { it.bindData(it.profileData!!) }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listeners are registered before the loads start, so the first result has a receiver.
        dependency.accountController.register(profileLoadListener, mainHandler)
        TrackingRegistry.settingsManager.addListener(profileChangeListener, null)

        refreshData(false)
        loadInsuranceData()
    }

    override fun onStop() {
        super.onStop()
        dependency.accountController.unregister(profileLoadListener)
        TrackingRegistry.settingsManager.removeListener(profileChangeListener)
        // clear() cancels requests in flight but keeps the container usable, so the next onStart
        // can add to it again.
        disposables.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After onStop's clear the size is 0, so disposal here happens only if subscriptions were
        // added since then.
        if (disposables.size() > 0 && !disposables.isDisposed) {
            disposables.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This needs selectedFilter's list view from onCreateView and the host interfaces taken
        // in onAttach(Activity).
        cardContainer = ProfileCardContainer(appContext, apiInject, fragmentFactory,
                profileListener,
                itemListener, cardListener)

        cardContainer?.setListView(selectedFilter?.homeList)
        selectedFilter?.homeList?.adapter = ProfileCardAdapter(this.appContext)

        AnalyticsTracker.track("b96b7b11-e340-432f-a009-3b7c2431746a", ViewIdentifierType.uuid,
                null, UserAction.viewLoaded, null)


    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // Both casts throw if the host activity does not implement these interfaces.
        fragmentFactory = activity as FragmentFactory
        profileListener = activity as PortNumberItem.EmailInfoProvider
    }


    interface FragmentFactory {
        fun createFragment(fragmentId: Int, profileModel: UserProfileModel?, isArchived: Boolean, fragmentArgs: Bundle?): BaseFragment?
    }

    /**
     * Adds nothing to ItemAdapter.
     */
    inner class ProfileCardAdapter(context: Context?) : ItemAdapter(context)

    interface ItemClickListener {

        fun onItemClick(item: InsuranceItem)
    }

    companion object {
        /**
         * Does nothing.
         */
        fun checkFlag() {
            // no-op
        }
    }
}
