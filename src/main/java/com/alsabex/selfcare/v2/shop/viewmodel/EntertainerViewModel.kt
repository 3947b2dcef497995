/*
 * Drives a shop screen for Entertainer products and AR discount addons: it loads the product list,
 * places purchases and turns their outcomes into state the view observes. Each public call
 * subscribes to a repository stream and adds the subscription to one shared CompositeDisposable.
 * Results go out through LiveData fields (products, progress visibility, error flag, messages,
 * payment result) or through the PublishSubjects popupSubject, refreshTrigger and errorSubject. A
 * feature-flag proxy, built when the object is constructed, chooses between two order flows. The
 * V2 flow turns a purchase result straight into a popup, while the older flow checks payment
 * status by order reference through a retrying subscription; onCleared disposes every subscription
 * still held.
 */
package com.alsabex.selfcare.v2.shop.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import boost.PurchaseBoostResponse
import com.alsabex.api.model.common.Action
import com.alsabex.api.model.shop.DiscountAddon
import com.alsabex.api.retrofit.exception.DataNotFoundException
import com.alsabex.api.retrofit.exception.ServiceExceptions
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagDataStore
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsFactory
import com.alsabex.selfcare.v2.secretprefs.FeatureFlagsInvocationHandler
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import com.alsabex.selfcare.v2.shop.model.PaymentProcessingException
import com.alsabex.selfcare.v2.shop.model.network.EntertainerRepository
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.BuyArAddonRequest
import com.alsabex.selfcare.v2.shop.view.BuyEntertainerRequest
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import messages.DialogModel
import messages.MessageModel
import app.user.UserPreferences
import retrofit2.HttpException

/**
 * Within this class, prefs is used only to store the order reference of a payment whose status is
 * still PROCESSING.
 */
class EntertainerViewModel(
    private val repository: EntertainerRepository,
    private val prefs: UserPreferences
) : ViewModel() {

    val products = MutableLiveData<EntertainerResponse>()

    val errorMessage = MutableLiveData<MessageModel>()
    val showError = MutableLiveData<Boolean>()
    val progressVisibility = MutableLiveData<Int>()
    private val disposables = CompositeDisposable()
    val paymentResult = MutableLiveData<DialogModel>()
    
    /**
     * Emits the current time in milliseconds after a successful purchase or addon change; as a
     * PublishSubject it does not replay, so observers subscribed later miss earlier emissions.
     */
    val refreshTrigger = PublishSubject.create<Long>()
    /**
     * Carries popups built from V2 purchase results, AR addon results, or service errors that
     * include an action.
     */
    val popupSubject = PublishSubject.create<Action.Popup>()
    /**
     * Carries the raw or mapped throwable for purchase and addon failures; getProducts reports
     * failures only through showError.
     */
    val errorSubject = PublishSubject.create<Throwable>()


    // Feature flags are backed by a dynamic proxy over the flag data store
    private val featureFlags: FeatureFlags = run {
        val factory = FeatureFlagsFactory
        val category = FeatureFlags::class.java.getAnnotation(Category::class.java)
        // Proxy can only implement interfaces, and the @Category value is passed to the data
        // store, so constructing this view model throws IllegalArgumentException if either
        // requirement is missing.
        if (!(FeatureFlags::class.java.isInterface && category != null)) {
            throw IllegalArgumentException(
                "Class ${FeatureFlags::class.java} is not an interface or lacks @Category annotation"
            )
        }
        // Every flag method call is routed to FeatureFlagsInvocationHandler, so buyProduct and
        // handleOrderUpdate each query shopOrderV2Enabled on their own.
        Proxy.newProxyInstance(
            factory.context.classLoader,
            arrayOf(FeatureFlags::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(factory.context, category), "FeatureFlags")
        ) as FeatureFlags
    }

    /**
     * Logged-in users are served by getProductsFromIms, others by getProducts; apart from that the
     * two pipelines are the same. Progress is shown on subscribe and hidden on completion or
     * error. If the stream completes without emitting, products keeps its previous value.
     */
    fun getProducts(msisdn: String, isLoggedIn: Boolean) {
        if (isLoggedIn) {
            disposables.add(
                repository.getProductsFromIms(msisdn)
                    .filter { true }
                    .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                    .doOnComplete { progressVisibility.postValue(View.GONE) }
                    .subscribe(
                        { result ->
                            products.postValue(result)
                        },
                        {
                            // doOnComplete does not run on error, so progress must be hidden here
                            // as well.
                            showError.postValue(true)
                            progressVisibility.postValue(View.GONE)
                        }
                    )
            )
        } else {
            disposables.add(
                repository.getProducts(msisdn)
                    .filter { true }
                    .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                    .doOnComplete { progressVisibility.postValue(View.GONE) }
                    .subscribe(
                        { result ->
                            products.postValue(result)
                        },
                        {
                            showError.postValue(true)
                            progressVisibility.postValue(View.GONE)
                        }
                    )
            )
        }

    }

    /**
     * Takes Any? because the response type depends on the active flow: with the V2 flag on only
     * PurchaseBoostResponse.Result is handled, otherwise only a MessageModel with an order
     * reference. Anything else, including null, produces no output. In the older flow the first
     * status request waits 3 seconds because of delaySubscription.
     */
    private fun handleOrderUpdate(response: Any?) {
        if (featureFlags.shopOrderV2Enabled()) {
            (response as? PurchaseBoostResponse.Result)?.let { result ->
                val popup = result.toPopup()
                // The popup is emitted before the refresh, so observers see the result before the
                // product list is reloaded.
                popupSubject.onNext(popup)
                refreshTrigger.onNext(System.currentTimeMillis())
            }
        } else {
            (response as? MessageModel)?.let { result ->
                result.orderReference?.let { ref ->
                    disposables.add(
                        ObservableUtils.subscribeWithRetry(
                            repository.getPaymentStatus(ref)
                                .concatMap { responseOrError ->
                                    if (responseOrError.status.equals("PROCESSING", ignoreCase = true)) {
                                        // The reference is stored again on every PROCESSING
                                        // response, so it stays saved while the payment is
                                        // unresolved.
                                        prefs.commitString("order_reference_number", ref, false)
                                        // A PROCESSING status becomes an error that is held back 3
                                        // seconds (delay with delayError true also delays
                                        // onError), which gives subscribeWithRetry, called with
                                        // 2L, a reason to subscribe again.
                                        Observable.error<DialogModel>(PaymentProcessingException()).delay(3, TimeUnit.SECONDS, true)
                                    } else {
                                        // Any other status passes through unchanged; the success
                                        // callback acts only if it is a DialogModel.
                                        Observable.just(responseOrError)
                                    }
                                }
                                .delaySubscription(3, TimeUnit.SECONDS)
                                .doOnSubscribe { progressVisibility.postValue(View.VISIBLE) }
                                .doOnComplete { progressVisibility.postValue(View.GONE) },
                            { response ->
                                when (response) {
                                    is DialogModel -> {
                                        // These are setValue calls, which LiveData allows only on
                                        // the main thread, so this callback must be delivered
                                        // there.
                                        progressVisibility.value = View.GONE
                                        paymentResult.value = response
                                        refreshTrigger.onNext(System.currentTimeMillis())
                                    }
                                }
                            },
                            { t: Throwable ->
                                showError.postValue(true)
                                // The error callback hides progress itself because doOnComplete is
                                // skipped on error.
                                progressVisibility.postValue(View.GONE)
                            },
                            2L
                        )
                    )
                }
            }
        }
    }

    /**
     * Sends a request with a null partner name; whatever the response holds is posted to
     * errorMessage, which acts as the outcome message channel. The setValue calls in the callbacks
     * require the main thread.
     */
    fun buyProductMonthlyPayment(msisdn: String) {
        disposables.add(
            repository.buyProductsMonthlyPayment(BuyEntertainerRequest(msisdn, null))
                .doOnSubscribe {
                    progressVisibility.value = View.VISIBLE
                }
                .doOnComplete {
                    progressVisibility.value = View.GONE
                }
                .subscribe({ response ->
                    errorMessage.postValue(response)
                }, {
                    showError.value = true
                    progressVisibility.value = View.GONE
                })
        )
    }

    /**
     * The V2 flag chooses buyProductsV2 or buyProducts, and the response always goes through
     * handleOrderUpdate. Failures are first mapped with ServiceExceptions.fromThrowable; a
     * non-null result is shown as a popup or a message, anything else falls through to the
     * flag-dependent branch below.
     */
    fun buyProduct(msisdn: String, partnerName: String?) {
        disposables.add(
            if (featureFlags.shopOrderV2Enabled()) {
                repository.buyProductsV2(BuyEntertainerRequest(msisdn, partnerName))
            } else {
                repository.buyProducts(BuyEntertainerRequest(msisdn, partnerName))
            }
                .doOnSubscribe {
                    progressVisibility.postValue(View.VISIBLE)
                }
                .doOnComplete {
                    progressVisibility.value = View.GONE
                }
                .subscribe({ response ->
                    handleOrderUpdate(response)
                }, { t ->
                    val serviceException = ServiceExceptions.fromThrowable(-1, t)
                    // Becomes true only when the service exception carries an action and a popup
                    // has been emitted.
                    var handled = false
                    if (serviceException != null) {
                        serviceException.action?.let {
                            // web_view maps the link to WebView data and deeplink to DeepLink
                            // data. Any other type gives null data, but a popup with that button
                            // is still emitted.
                            val data = when (it.getType()) {
                                "web_view" -> Action.Data(
                                    web_view = Action.WebView(
                                        null,
                                        it.getLink(),
                                        null,
                                        true
                                    )
                                )
                                "deeplink" -> Action.Data(
                                    deepLink = Action.DeepLink(
                                        null,
                                        it.getLink()
                                    )
                                )
                                else -> null
                            }
                            val action = Action(
                                it.getType(),
                                data
                            )
                            val button = Action.Button(
                                action,
                                it.getTitle()
                            )
                            // The popup takes its title and description from the service
                            // exception, not from the action.
                            val popup = Action.Popup(
                                button,
                                serviceException.title,
                                serviceException.description
                            )
                            popupSubject.onNext(popup)
                            handled = true
                        }
                        // With no action, the user gets a MessageModel whose text falls back from
                        // description to message, and the original throwable also goes to
                        // errorSubject.
                        if (!handled) {
                            errorMessage.postValue(
                                MessageModel(
                                    serviceException.title,
                                    serviceException.description ?: serviceException.message,
                                    3
                                )
                            )
                            errorSubject.onNext(t)
                        }
                    } else {
                        // With this flag on, only an HTTP 404 while shopOrderV2Enabled is also on
                        // is reported, as DataNotFoundException. For example, an HttpException
                        // with code 500 under both flags sets no error flag, emits nothing and
                        // only hides progress.
                        if (featureFlags.enableShopV2DataNotFoundError()) {
                            val isShopOrderV2Enabled = featureFlags.shopOrderV2Enabled()
                            val notFoundForV2 = if (t is HttpException && isShopOrderV2Enabled &&
                                t.response()?.code() == 404) {
                                DataNotFoundException()
                            } else null

                            if (notFoundForV2 != null) {
                                showError.postValue(true)
                                errorSubject.onNext(notFoundForV2)
                            }
                        } else {
                            // With the flag off, every non-service error sets the error flag and
                            // is forwarded unchanged.
                            showError.postValue(true)
                            errorSubject.onNext(t)
                        }
                    }
                    // Runs after every error branch, since doOnComplete never fires on error.
                    progressVisibility.postValue(View.GONE)
                })
        )
    }

    /**
     * The checkbox state becomes mode "on" or "off"; a null addon id is sent as an empty string. A
     * null response emits neither a popup nor a refresh.
     */
    fun buyArProduct(addonOption: DiscountAddon, isChecked: Boolean) {
        val mode = if (isChecked) "on" else "off"
        disposables.add(
            repository.buyArProduct(
                BuyArAddonRequest(
                    addonOption.id ?: "",
                    mode,
                    addonOption.offerId
                )
            )
                .doOnSubscribe {
                    progressVisibility.postValue(View.VISIBLE)
                }
                .doOnComplete {
                    progressVisibility.postValue(View.GONE)
                }
                .subscribe({ response ->
                    response?.let { result ->
                        popupSubject.onNext(result.toPopup())
                        refreshTrigger.onNext(System.currentTimeMillis())
                    }
                }, { t ->
                    errorSubject.onNext(t)
                    // Errors here go only to errorSubject; showError is not set.
                    progressVisibility.postValue(View.GONE)
                })
        )
    }

    /**
     * Disposing cancels pending requests, including any delayed payment-status check, so no
     * callbacks reach LiveData or subjects after clearing.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
