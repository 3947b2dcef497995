/*
 * Drives the insurance purchase screen. A refresh checks out the subscription in subscriptionId,
 * then loads the pre-hook and keeps its user. When that user has no e-mail, the e-mail is filled
 * in from the login profile. checkout() then creates an order for the kept user and polls its
 * status until the status is final, publishing the outcome as CheckoutResult. Card details are
 * read from the session store at construction and reloaded from the profile service by
 * checkCardDetails(). Each subscription is added to disposables.
 */
package com.alsabex.selfcare.v2.insurance.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.AppUtils
import com.alsabex.modules.login.api.service.UserApi
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.util.ObservableUtils
import com.alsabex.selfcare.v2.secretprefs.categories.LoginFlags
import com.alsabex.selfcare.v2.sphere.service.model.SphereOrder
import com.alsabex.selfcare.v2.sphere.service.model.User
import com.alsabex.selfcare.v2.sphere.view.base.exception.RetryException
import logging.AppLogger
import profile.api.ProfileApi
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import app.paging.SphereApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import session.UserSession
import app.sphere.SphereCheckOutRequest
import app.sphere.SpherePreHook
import app.user.SessionStore

class InsuranceBuyViewModel(
  private val insuranceRepository: SphereApi,
  private val cardRepository: ProfileApi,
  private val cardDetailsStore: SessionStore,
  private val sessionManager: UserSession,
  private val loginService: UserApi,
  private val loginFlags: LoginFlags
) : BaseViewModel<InsuranceBuyViewModel.ViewState>() {

  val stateLiveData: MutableLiveData<ViewState> = MutableLiveData<ViewState>()


  override fun getData(): MutableLiveData<ViewState> {
    return stateLiveData
  }

  /**
   * Starts from the stored values, with a missing session token becoming an empty string. The
   * store's session token fills holderName and its device key fills cardNo; checkCardDetails()
   * rebuilds the value the same way.
   */
  val cardDetails: LiveData<CardDetails> =
      MutableLiveData(
        CardDetails(
            cardDetailsStore.sessionToken ?: "",
            cardDetailsStore.deviceKey
        )
      )

  /**
   * Must be set before a refresh; while it is null, onRefreshData() returns without doing
   * anything.
   */
  var subscriptionId: String? = null
  /**
   * The pre-hook user that checkout() later sends with the order; it stays null until a refresh
   * has delivered one.
   */
  private var user: User? = null

  override fun onRefreshData() {

    val subId = subscriptionId
    if(subId == null) return
    setRefreshing(false)


    // The pre-hook is requested only after the checkout call emits, so it reflects the checked-out
    // subscription.
    val o = insuranceRepository.checkout(listOf(SphereCheckOutRequest(subId)))
        .flatMap { insuranceRepository.getPrehook(null, false) }
        .observeOn(AndroidSchedulers.mainThread())

    val t = o.subscribe(
      { spherePreHook ->
        spherePreHook?.user?.let { preHookUser ->
          user = preHookUser

          // The pre-hook user has no e-mail, so it is taken from the login profile
          if (preHookUser.email.isNullOrEmpty()) {
            val call =
              (if (loginFlags.loginV4Enabled()) loginService.getUserProfile()
              else UserApi.ApiHelper.getUserProfileById(loginService, sessionManager.userId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
            val t = call.subscribe(
              {
                // This runs after PreHookReady has already been published, and it writes into the
                // same User object that checkout() sends.
                user?.email = it.telcoInfo?.email
              },
              { throwable ->
                onError(throwable)
              }
            )
            AppUtils.addIfNotNull(disposables, t)
          }
        }

        setData(ViewState.PreHookReady(spherePreHook))
      },
      {
        onError(it)
      }
    )

    AppUtils.addIfNotNull(disposables, t)


  }

  fun checkCardDetails() {

    // Card details are only fetched while no card number is known
    if (cardDetails.value?.cardNo?.isEmpty() == true) {

      AppUtils.addIfNotNull(
        disposables,
        cardRepository.getLayoutProfileInfo()
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
            {

              it.profile?.apply {
                simInfo?.iccid?.let {
                  cardDetailsStore.deviceKey = it
                }

                this.simInfo?.lastDigits?.let {
                  // Only the last digits are kept, behind a mask: lastDigits 1234 gives xxxx xxxx
                  // xxxx 1234.
                  cardDetailsStore.sessionToken = "xxxx xxxx xxxx " + it
                }

                (cardDetails as MutableLiveData<CardDetails>).value =
                  CardDetails(cardDetailsStore.sessionToken ?: "",cardDetailsStore.deviceKey)
              }
            },
            {

            }
          )
      )
    }
  }

  fun checkout() {


    val createOrder = insuranceRepository
        .createOrder(SphereOrder(null, user, null, null, null))


    val checkout = createOrder.switchMapDelayError {
      // A null orderRef makes !! throw; that error reaches the error handler and yields
      // CheckoutResult(false).
      insuranceRepository.getOrderStatus(it.orderRef!!).compose(retryWhenPending())
    }.observeOn(AndroidSchedulers.mainThread())

    val t = checkout.subscribe(
      { result ->
        if(result.status == SphereOrder.Status.SUCCESS)
          setData(ViewState.CheckoutResult(true))
        else {
          AppLogger.log(Throwable("Order Failed").message)
          setData(ViewState.CheckoutResult(false))
        }
      },
      {
        AppLogger.log(it.message)

        setData(ViewState.CheckoutResult(false))
      }
    )

    AppUtils.addIfNotNull(disposables, t)

  }

  // Orders that are neither successful nor failed raise RetryException so the status is requested again
  private fun retryWhenPending(): ObservableTransformer<SphereOrder, SphereOrder> =
    ObservableTransformer { upstream ->
      upstream
        .flatMap { order ->
          when (order.status) {
            // Only these two statuses stop the polling; whether and when to request the status
            // again is left to ObservableUtils.retryIfPending.
            SphereOrder.Status.SUCCESS, SphereOrder.Status.FAILED -> Observable.just(order)
            else -> Observable.error<SphereOrder>(RetryException())
          }
        }
        .retryWhen { ObservableUtils.retryIfPending(it) }
    }

  class CardDetails(
    val holderName: String?,
    val cardNo: String
  )

  sealed class ViewState {
    object Reset : ViewState()
    class PreHookReady(val preHook: SpherePreHook) : ViewState()
    class CheckoutResult(val success: Boolean) : ViewState()
  }

  /** What the order screen asks for: Proceed places the order (checkout). */
  sealed class Event {
    object Proceed : Event()
  }

  /**
   * Maps screen events to actions; Proceed is the only event, and it starts checkout().
   */
  fun dispatch(event: Event) {
    when (event) {
      Event.Proceed -> checkout()
    }
  }

  /** An order step's outcome; an Error is a failure reported as a value. */
  sealed class Result {
    class Error(val throwable: Throwable) : Result()
  }
}
