/*
 * Drives a card order form through three phases chosen by actionStatus. The prehook phase runs
 * checkout, then loads the pre-hook user, delivery slots and country list. The ordering phase
 * builds a SphereOrder from the form state, places it, then watches its status. The polling phase
 * only watches the status of an order that was already placed. Form state sits in plain fields and
 * LiveData, and validateForm recomputes canSubmitLiveData from it. Results reach the view through
 * setData into viewStateLiveData, and both the success and error paths clear the stored last order
 * id.
 */
package com.alsabex.selfcare.v2.sphere.view.ekyc.form

import session.UserSession
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.secretprefs.FeatureFlags
import com.alsabex.selfcare.v2.sphere.data.SphereCheckOutDataSource
import com.alsabex.selfcare.v2.sphere.data.SphereOrderDataSource
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.Currency
import com.alsabex.selfcare.v2.sphere.service.model.DeliveryReason
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import com.alsabex.selfcare.v2.sphere.service.model.ShopCountry
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.User
import logging.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Observable
import rxutil.addIfNotNull
import app.paging.SphereApi
import app.sphere.SphereCheckOut
import app.sphere.SphereCheckOutRequest
import app.sphere.SpherePreHook
import sphere.SphereStore

@SuppressLint("CheckResult")
class SphereCardOrderViewModelV2(
    val orderRepository: SphereOrderDataSource,
    val deliveryRepository: SphereCheckOutDataSource,
    val cardRepository: SphereApi,
    val accountStore: UserSession,
    val prefs: SphereStore,
) : BaseViewModel<SphereCardOrderViewModelV2.ViewState>() {
  /**
   * Incomplete means there is nothing to load or resume, Loaded follows the applied pre-hook data,
   * and Redirect follows placing an order when no token is stored.
   */
  sealed class ViewState {
    object Idle : ViewState()
    object Success : ViewState()
    class Error(val error: Throwable) : ViewState()
    object Incomplete : ViewState()
    object Redirect : ViewState()
    object Loaded : ViewState()
  }

  /**
   * When primaryRef is non-null, both refs go to checkout, so secondaryRef must then be non-null
   * too, or the `!!` in onRefreshData throws.
   */
  var primaryRef: String? = null
  var secondaryRef: String? = null
  /**
   * A null orderRef means a new order, so ordering builds a Customer. onRefreshData fills it from
   * prefs.token when it is empty.
   */
  var orderRef: String? = null

  var orderType: SphereCardOrderFragmentV2.OrderType? = null

  /**
   * Matches each character that is neither an ASCII letter nor a space. For example, "Ann-Marie
   * O'Neil" is stripped to "AnnMarie ONeil".
   */
  val nameRegex = Regex("[^a-zA-Z ]")

  var deliverySlot: DeliverySlot? = null
  var gender: User.Gender? = null
  var currency: Currency? = null
  var address: Address? = null
  var billingAddress: Address? = null

  val userLiveData = MutableLiveData<User>()
  val deliverySlotsLiveData = MutableLiveData<List<DeliverySlot>>()
  val recipientNameLiveData = MutableLiveData<String?>("")
  /**
   * Starts as false. validateForm (ORDER case) and new-order placement read it with `!!`, so it
   * must not become null.
   */
  val consentLiveData = MutableLiveData<Boolean?>(false)

  val loadingLiveData = MutableLiveData(false)
  val emailLiveData = MutableLiveData<String?>("")


  val countryLiveData = MutableLiveData<ShopCountry>()
  val countriesLiveData = MutableLiveData<List<ShopCountry>>()
  val deliveryReasonsLiveData = MutableLiveData<List<DeliveryReason>>()
  val deliveryReasonLiveData = MutableLiveData<DeliveryReason?>()

  val showLostCardLiveData = MutableLiveData(false)
  val showRedeliveryLiveData = MutableLiveData(false)
  val showOrderLiveData = MutableLiveData(false)
  val residentialAddressLiveData = MutableLiveData(false)

  val canSubmitLiveData = MutableLiveData<Boolean?>(false)

  val viewStateLiveData = MutableLiveData<ViewState>()

  /**
   * Starts at prehook. onRefreshData switches it to polling when a token is stored and there is no
   * orderRef.
   */
  var actionStatus: ActionStatus = ActionStatus.prehook

  val nationalityObserver: (ShopCountry) -> Unit = { validateForm() }

  /**
   * observeForever delivers the current value at once, so the consent observer runs validateForm
   * during construction. Because address is still null then, validateForm stops early and never
   * reaches the orderType check. The country observer first fires when a country is set.
   */
  init {
    hasLoaded.value = false
    viewStateLiveData.value = ViewState.Idle

    countryLiveData.observeForever(Observer(nationalityObserver))

    consentLiveData.observeForever(object : Observer<Boolean?> {
      override fun onChanged(value: Boolean?) {
        validateForm()
      }
    })
  }

  /**
   * The stored id is cleared whatever the status. A FAILED order goes to onError as "Order
   * Failed".
   */
  private fun onSuccess(order: SphereOrder) {
    prefs.setLastOrderId("")
    if (order.status == SphereOrder.Status.SUCCESS)
      setData(ViewState.Success)
    else
      onError(Throwable("Order Failed"))
  }

  override fun getData(): MutableLiveData<ViewState> = viewStateLiveData

  override fun onError(throwable: Throwable) {
    prefs.setLastOrderId("")
    AppLogger.logError(throwable)
    loadingLiveData.value = true
    setData(ViewState.Error(throwable))
  }

  /**
   * Clearing the disposables also stops any running status stream.
   */
  override fun onCleared() {
    disposables.clear()
  }

  override fun onRefreshData() {
    // No checkout ref, no order ref and no stored token leaves nothing to load or resume.
    if (primaryRef == null && orderRef == null && prefs.token.isNullOrEmpty()) {
      loadingLiveData.value = true
      setData(ViewState.Incomplete)
      return
    }

    // A stored token with no orderRef is treated as a placed order whose status still has to be
    // watched.
    if (prefs.token.isNotEmpty() && orderRef.isNullOrEmpty()) {
      orderRef = prefs.token
      actionStatus = ActionStatus.polling
    }

    when (actionStatus) {
      ActionStatus.prehook -> {
        // Without primaryRef, an already-checked-out action is emitted, so the chain below runs
        // the same way in both cases.
        val check_out =
          if (primaryRef != null)
            deliveryRepository.save(SphereCheckOutDataSource.Action2
                                    .CheckOut(listOf(
                                      SphereCheckOutRequest(primaryRef!!),
                                      SphereCheckOutRequest(secondaryRef!!)
                                                            )))
          else
            Observable.just(SphereCheckOutDataSource.Action2.CheckedOut(SphereCheckOut()))

        val observerOnThread = check_out
            .flatMap {
              // zip waits for both the pre-hook and the countries and emits one pre-hook per pair.
              // postValue is used because this lambda may run off the main thread.
              Observable.zip(cardRepository.getPrehook(orderRef, null), cardRepository.getShopCountries()) { preHook, countries ->
                // the country list is published separately; the pre-hook continues downstream
                countriesLiveData.postValue(countries)
                preHook
              }
            }
            .observeOn(AndroidSchedulers.mainThread())

        disposables.addIfNotNull(observerOnThread.subscribe({ preHook: SpherePreHook? ->

          loadingLiveData.value = false

          recipientNameLiveData.value = preHook?.user?.name?.let { nameRegex.replace(it, "") }
          userLiveData.value = preHook?.user

          if (preHook?.user?.address?.addressLine1 ?: null == null) {
            preHook?.user?.address?.addressLine1 = preHook?.user?.address?.addressLine2
          }
          preHook?.user?.address?.clearAddressLine2()

          // The field and the pre-hook user share this Address object, and validateForm reads it.
          address = preHook?.user?.address

          preHook?.deliverySlots?.let { deliverySlotsLiveData.value = it }

          // Currency stays null when the pre-hook has no redelivery order.
          currency = preHook?.redeliveryOrder?.amount
          preHook?.redeliveryOrder?.reason?.let { deliveryReasonsLiveData.postValue(it) }

          // This only ever sets the flag to true; nothing here resets it.
          if (FeatureFlags.getInstance().sphereResidentialAddressEnabled()) {
            if (preHook?.user?.identity?.isSupportedType() == true) {
              residentialAddressLiveData.value = true
            }
          }

          // Validation runs before Loaded, so canSubmitLiveData is current when the view reacts to
          // the new state.
          validateForm()
          setData(ViewState.Loaded)

        }
             , { error: Throwable ->
               onError(error)
             }
             ))

      }

      ActionStatus.ordering -> {

        // Ordering needs the pre-hook user; if that has not loaded, the call does nothing.
        val value = userLiveData.value ?: return

        // The selected country code is used only when the user has no nationality.
        value.nationality =
          if (value.nationality.isNullOrEmpty()) countryLiveData.value?.code else value.nationality
        value.gender = gender
        value.preferredName = recipientNameLiveData.value
        value.address = address


        // A customer is attached only for a new order, and consent must be non-null here.
        val customer =
          if (orderRef == null) {
            SphereOrder.Customer(value.email, accountStore.phoneNumber, consentLiveData.value!!,
                                 gender, billingAddress ?: address
                                )
          } else {
            null
          }

        val order = SphereOrder(delivery = deliverySlot, user = value, customer = customer,
                                reason = deliveryReasonLiveData.value?.id,
                                null
                               )

        AppLogger.log(order.toString())

        val action = SphereOrderDataSource.Action2.Place(orderRef, order)
        disposables.addIfNotNull(orderRepository.save(action)
            .switchMapDelayError { result: SphereOrderDataSource.Action2 ->
              val response = (result as SphereOrderDataSource.Action2.Placed).response
              // With no stored token, the new order ref is recorded and the view is told to
              // redirect, while the status watch below still starts.
              if (prefs.token.isNullOrEmpty()) {
                prefs.setLastOrderId(response?.orderRef ?: "")
                setData(ViewState.Redirect)
              }
              // A missing orderRef in the response throws here, and the error reaches onError.
              cardRepository.getOrderStatus(response.orderRef!!).compose(RetryTransformer())
            }
            .subscribe({
              onSuccess(it)
            }, { error: Throwable ->
              onError(error)
            }))
      }

      ActionStatus.polling -> {
        // If orderRef is null, nothing is subscribed.
        orderRef?.let { ref ->
          // polling subscriptions are tracked by the base view model
          disposables.addIfNotNull(cardRepository.getOrderStatus(ref)
              .compose(RetryTransformer())
              .subscribe({
                onSuccess(it)
              }, { error: Throwable ->
                onError(error)
              }))
        }
      }
    }
  }

  fun validateForm() {

    val zipCode = address?.zipcode
    val address1 = address?.addressLine1
    val block = address?.block
    val unit = address?.unit

    if ((zipCode.isNullOrEmpty() || address1.isNullOrEmpty() || block.isNullOrEmpty() || unit.isNullOrEmpty() || (deliverySlot == null)
    )) {
      canSubmitLiveData.value = false
      return
    }

    when (orderType) {
      SphereCardOrderFragmentV2.OrderType.ORDER       -> {
        // For example, consent true with no billing address gives true. A billing address that has
        // a zipcode but an empty unit gives false.
        when {
          recipientNameLiveData.value.isNullOrEmpty() -> canSubmitLiveData.value = false
          // A country equal to ShopCountry("", "") counts as none chosen, while a null country
          // value passes this check.
          ShopCountry("", "") == countryLiveData.value -> canSubmitLiveData.value = false
          User.Gender.EMPTY == gender                 -> canSubmitLiveData.value = false
          // consent is required; a billing address, when given, must be complete
          consentLiveData.value!! && (billingAddress == null || !(billingAddress?.zipcode.isNullOrEmpty() || billingAddress?.addressLine1.isNullOrEmpty() || billingAddress?.block.isNullOrEmpty() || billingAddress?.unit.isNullOrEmpty())) -> {
            canSubmitLiveData.value = true
          }
          else                                        -> canSubmitLiveData.value = false
        }
      }

      SphereCardOrderFragmentV2.OrderType.REDELIVERY  -> {
        when {
          // Redelivery needs only a chosen reason beyond the address and slot.
          deliveryReasonLiveData.value == null -> canSubmitLiveData.value = false
          else                                 -> canSubmitLiveData.value = true
        }
      }

      SphereCardOrderFragmentV2.OrderType.LOST_CARD   -> {
        when {
          // A lost card needs only a recipient name beyond the address and slot.
          recipientNameLiveData.value.isNullOrEmpty() -> canSubmitLiveData.value = false
          else                                        -> canSubmitLiveData.value = true
        }
      }

      // The orderType check is reached only once the address and slot are complete.
      null                                            -> throw IllegalStateException("orderType must be set")
    }
  }

  /** Keeps what the form holds for the order: the addresses, the delivery reason and slot, the e-mail. */
  fun submitOrder(
    address: Address?,
    billingAddress: Address?,
    selectedDeliveryReason: DeliveryReason?,
    deliverySlot: DeliverySlot?,
    email: String?
  ) {
    // This does not call validateForm, so canSubmitLiveData keeps its old value until something
    // triggers validation.
    this.address = address
    this.billingAddress = billingAddress
    this.deliverySlot = deliverySlot
    deliveryReasonLiveData.value = selectedDeliveryReason
    emailLiveData.value = email
    // The e-mail is also written into the loaded user in place, which ordering later sends.
    userLiveData.value?.email = email
  }

  enum class ActionStatus {
    prehook, ordering, polling
  }


}
