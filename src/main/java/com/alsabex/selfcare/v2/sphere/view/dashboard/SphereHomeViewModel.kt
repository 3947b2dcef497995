/*
 * Drives the dashboard screen. onRefreshData loads the dashboard and publishes it along with its
 * first card. It also stores the security code as the pin, fetches product features when Sphere is
 * off, and loads the profile when no first name is stored. generateCVV fetches a CVV for the
 * loaded card only when none is shown, attaches it to the card and starts a CvvCountdownTimer.
 * That timer reaches back into this view model through cardLiveData and cvvTimer, so both are
 * public and changed from outside. Subscriptions go into the inherited disposables, and the timer
 * is cancelled in onCleared.
 */
package com.alsabex.selfcare.v2.sphere.view.dashboard

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.session2.UserInfo
import app.sphere.paging.CardDataFactory
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.IoMainObservableTransformer
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.data.DashboardDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Card
import com.alsabex.selfcare.v2.sphere.service.model.Dashboard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import rxutil.addIfNotNull
import session.UserSession
import sphere.SphereStore
import app.paging.SphereApi
import app.sphere.ProductFeatures
import java.util.concurrent.TimeUnit

class SphereHomeViewModel(
    val dashboardRepository: SphereApi,
    val userSession: UserSession,
    val userPreferences: SphereStore,
    val loginApi: UserApi,
    val emailStore: UserInfo,
    val loginFlags: LoginFlags
) : BaseViewModel<Dashboard>() {

    val dashboardLiveData = MutableLiveData<Dashboard>()
    override fun getData(): MutableLiveData<Dashboard> = dashboardLiveData

    /**
     * Set by generateCVV, reset to null by CvvCountdownTimer.onFinish, and cancelled in onCleared.
     */
    var cvvTimer: CountDownTimer? = null
    /**
     * Kept apart from disposables so that the next generateCVV call can dispose only the earlier
     * CVV request.
     */
    private var cvvRequest: Disposable? = null
    /**
     * Whether the dashboard's transactions sheet is collapsed; set by the dashboard screen.
     */
    val isSheetCollapsed = MutableLiveData(true)
    /**
     * Holds the first dashboard card. The CVV flow changes this same Card object in place and
     * reassigns it to notify observers.
     */
    val cardLiveData = MutableLiveData<Card>()
    /**
     * Exposed as read-only; it is written only after being cast back to MutableLiveData in
     * onRefreshData.
     */
    val productFeaturesLiveData: LiveData<ProductFeatures> = MutableLiveData()

    val dashboardDataSource = DashboardDataSource(dashboardRepository, userSession)
    /**
     * Here it is used only for its sphereApi and userSession in generateCVV.
     */
    val cardDataFactory = CardDataFactory(dashboardRepository, userSession)

    override fun onCleared() {
        super.onCleared()
        // Stops pending ticks so the timer no longer writes into this view model's LiveData after
        // it is cleared.
        cvvTimer?.cancel()
    }

    override fun onRefreshData() {
        // Results arrive on the main thread, so LiveData values are set directly inside the
        // callbacks.
        val dashboardDisposable = dashboardDataSource.first()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .delaySubscription(0, TimeUnit.SECONDS)
            .subscribe(
                { dashboard ->
                    setData(dashboard)

                    // Product features are only fetched while Sphere is not enabled
                    if (dashboard.isSphereEnabled.not()) {
                        addIfNotNull(
                            disposables,
                            dashboardRepository.getProducts(userSession.userId, "SPH001")
                                .compose(IoMainObservableTransformer(0L))
                                .subscribe(
                                    { productFeatures ->
                                        (productFeaturesLiveData as MutableLiveData<ProductFeatures>).value =
                                            productFeatures
                                    },
                                    {
                                        onError(it)
                                    }
                                )
                        )
                    }

                    dashboard.getShopProducts()?.apply {
                        this["sphere"]?.apply {

                        }
                        this["passport"]
                    }

                    // Only the first card is published. With an empty or null card list,
                    // cardLiveData keeps its previous value.
                    dashboard.getCards()?.firstOrNull()?.apply {
                        cardLiveData.value = this
                    }

                    // A non-null security code from the dashboard preferences is saved as the
                    // stored pin.
                    dashboard.preferences?.securityCode?.apply {
                        userPreferences.pin = this
                    }
                },
                {
                    onError(it)
                }
            )

        addIfNotNull(disposables, dashboardDisposable)

        if (emailStore.firstName.isEmpty()) {
            // When loginV4 is enabled the current-user profile call is used; otherwise the profile
            // is looked up by the session user id. Errors are ignored.
            val profileDisposable =
                (if (loginFlags.loginV4Enabled()) loginApi.getUserProfile() else {
                    UserApi.ApiHelper.getUserProfileById(loginApi, userSession.userId)
                })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        it.email?.let { mail ->
                            emailStore.setPhone(mail)
                        }
                    }, { })
            addIfNotNull(disposables, profileDisposable)
        }
    }

    fun generateCVV() {
        // Does nothing while a CVV is already on the card or no card is loaded. The countdown's
        // onFinish clearing cvv lets the next call fetch again.
        if (cardLiveData.value?.cvv == null) {
            cardLiveData.value?.let {
                // Only an earlier CVV request is disposed; dashboard and profile loads keep running.
                cvvRequest?.dispose()
                // request parameters; "id" is mandatory
                val params = LinkedHashMap<String, String>()
                params["id"] = it.id
                if (params["id"] == null) {
                    throw IllegalArgumentException("param id was required but not found")
                }
                val cvvDisposable = cardDataFactory.sphereApi
                    .getCardCvv(cardDataFactory.userSession.userId, params["id"]!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { cardCvv ->
                            cardLiveData.value = cardLiveData.value?.run {
                                apply {
                                    cvv = cardCvv
                                }
                            }
                            // For example, expiresInSeconds 60 gives 60000 ms, so the timer ticks
                            // about once a second for a minute before onFinish clears the CVV.
                            val durationMillis = cardCvv.expiresInSeconds * 1_000L
                            // Cancelling any running timer first keeps two countdowns from writing
                            // to the same card.
                            cvvTimer?.cancel()
                            cvvTimer = CvvCountdownTimer(durationMillis, this)
                            cvvTimer?.start()
                        },
                        { t ->
                            onError(t)
                        }
                    )
                addIfNotNull(disposables, cvvDisposable)
                cvvRequest = cvvDisposable
            }
        }
    }
}
