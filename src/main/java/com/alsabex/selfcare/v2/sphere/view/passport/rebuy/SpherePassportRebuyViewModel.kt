package com.alsabex.selfcare.v2.sphere.view.passport.rebuy

import androidx.lifecycle.MutableLiveData
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import app.paging.SphereApi
import profile.api.ProfileApi
import rxutil.addIfNotNull
import session.UserSession
import sphere.SphereStore
import app.sphere.ProductFeatures
import app.sphere.SphereCheckOutRequest
import app.user.SessionStore
import app.sphere.SphereOrderConfirmation
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import io.reactivex.Observable

/**
 * Screen state for re-buying the passport: the product load on refresh, plus the card last used
 * for payment, shown before a new fetch.
 */
class SpherePassportRebuyViewModel(
    val userSession: UserSession,
    val cardRepository: SessionStore,
    val featureRepository: ProfileApi,
    val orderStore: SphereStore,
    val orderRepository: SphereApi
) : BaseViewModel<SpherePassportRebuyViewModel.ViewState>() {

    sealed class ViewState {
        object Loading : ViewState()
        class Loaded(val productFeatures: ProductFeatures) : ViewState()
        class OrderResult(val success: Boolean) : ViewState()
    }

    val state = MutableLiveData<ViewState>()

    override fun getData() = state

    class CardDetails(
        val holderName: String?,
        val cardNo: String
    )

    /**
     * Seeded from values cached in cardRepository, so a card is shown before any new card details
     * arrive.
     */
    val cardDetails: MutableLiveData<CardDetails> =
        MutableLiveData<CardDetails>(
            CardDetails(cardRepository.deviceKey, cardRepository.sessionToken)
        )

    override fun onRefreshData() {
        getOrderDetails()
    }

    fun getOrderDetails() {
        // Refreshing is cleared as soon as the request starts, not when it completes.
        setRefreshing(false)
        // The subscription is tracked by disposables, so it is disposed with the view
        // model; failures go to onError and leave state unchanged here.
        disposables.addIfNotNull(
            orderRepository.getProducts(userSession.userId, "SPH001")
                .compose(IoMainObservableTransformer(0L))
                .subscribe(
                    { result: ProductFeatures ->
                        setData(ViewState.Loaded(productFeatures = result))
                    },
                    ::onError
                )
        )
    }

    /** Fetches the card last used for payment; the mapper caches it and shows it in cardDetails. */
    fun checkCardDetails() {
        disposables.addIfNotNull(
            orderRepository.getCardDetails(userSession.userId)
                .compose(IoMainObservableTransformer(0L))
                .subscribe(CardDetailsMapper(this), CardDetailsErrorHandler)
        )
    }

    /**
     * Buys the passport again: checks out the product, creates the order, polls its status while
     * it is pending, then reports whether the order went through.
     */
    @Suppress("UNCHECKED_CAST")
    fun checkout() {
        val order = SphereOrder(null, null, null, null, null)
        disposables.addIfNotNull(
            // Each call runs on io and hands on to the main thread, where the handlers set the state.
            orderRepository.checkout(listOf(SphereCheckOutRequest("SPH001")))
                .compose(IoMainObservableTransformer(0L))
                .flatMap {
                    (CheckoutRequestHandler(this, order)(it) as Observable<SphereOrderConfirmation>)
                        .compose(IoMainObservableTransformer(0L))
                }
                .flatMap { CheckoutConfirmationHandler(this)(it) as Observable<SphereOrder> }
                .subscribe(CheckoutSuccessHandler(this), CheckoutErrorHandler(this))
        )
    }
}
