/*
 * Turns each AddSimsEvent into one request on the PriveRiaApi and publishes the reply as the
 * matching AddSimsState through postData. Most requests carry the service instance number from
 * UserPreferences. Replies are observed on the Android main thread, and each subscription made is
 * handed to disposables5, which onCleared clears. Placing an order reads state the screen sets
 * beforehand: planName, selectedSlot, deliveryAddress and simCount. Each error handler logs the
 * message, then passes HTTP failures with their error body through handleExceptions and posts any
 * other failure directly with postError.
 */
package com.alsabex.selfcare.v2.priveria.viewmodel

import android.util.Log
import com.alsabex.selfcare.v2.priveria.services.model.EligibilityDataResponse
import com.alsabex.selfcare.v2.priveria.services.model.ExistingChildResponse
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import priveria.api.PriveRiaApi
import prehook.PreHookResponse
import app.referral3.DeliveryDetail
import app.referral3.DeliverySlot as DeliverySlot2
import app.referral3.EligibilityCheckRequest
import app.referral3.ExistingChildNumberRequest
import app.referral3.NewOrderRequest
import app.referral3.NewOrderResponse
import app.referral3.Order
import app.referral3.PlanSummaryData
import app.referral3.ProductDetailsResponse
import app.referral3.ServiceInstanceNumberRequest
import retrofit2.HttpException
import rxutil.addIfNotNull
import app.user.SecurePreferences
import app.user.UserPreferences
import app.viewmodel.BaseActionViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class PriveRiaAddSimsViewModel(
    private val repository: PriveRiaApi,
    private val sessionManager: UserPreferences,
    val analytics: SecurePreferences
) : BaseActionViewModel<PriveRiaAddSimsViewModel.AddSimsEvent, PriveRiaAddSimsViewModel.AddSimsState>() {

    // General events
    sealed class AddSimsEvent {
        /**
         * Calls loadCurrentFamilyUsage with service type "local", and the reply is posted as
         * EligibilityLoaded.
         */
        object LoadExistingChildSimCount : AddSimsEvent()
        /**
         * Fetches the pre-hook order data, whose delivery slots are cached in deliverySlots before
         * PreHookLoaded is posted.
         */
        object LoadDeliveryDetails : AddSimsEvent()
        /**
         * The plan is sent to checkEligibility with the service instance number, and the reply
         * becomes EligibilityResultLoaded.
         */
        class CheckEligibility(val plan: String) : AddSimsEvent()
        /**
         * Both numbers go straight to fetchProductVariants, and the reply becomes
         * ProductDetailsLoaded.
         */
        class LoadProductDetails(val parentSin: String, val childSin: String) : AddSimsEvent()
        /**
         * Carries no data, because the order is built from the view model's own fields at the
         * moment the event runs.
         */
        object PlaceNewOrder : AddSimsEvent()
    }

    // General states
    sealed class AddSimsState {
        class PreHookLoaded(val preHook: PreHookResponse) : AddSimsState()
        /**
         * Posted for LoadExistingChildSimCount, while CheckEligibility posts
         * EligibilityResultLoaded instead.
         */
        class EligibilityLoaded(val childResponse: ExistingChildResponse) : AddSimsState()
        class EligibilityResultLoaded(val eligibilityData: EligibilityDataResponse) : AddSimsState()
        class ProductDetailsLoaded(val productDetailsResponse: ProductDetailsResponse) : AddSimsState()
        class NewOrderLoaded(val newOrderResponse: NewOrderResponse) : AddSimsState()
    }

    /**
     * Set by the screen, and while this, deliveryAddress or planName is null, PlaceNewOrder sends
     * nothing.
     */
    var selectedSlot: DeliverySlot? = null
    var deliveryAddress: Address? = null
    var planName: String? = null
    /**
     * Sent unchanged as numberOfSims with no check here, so the default 0 goes out if the screen
     * never sets it.
     */
    var simCount: Int = 0

    /**
     * Holds the subscriptions of all five request types so onCleared can dispose any that are
     * still pending.
     */
    private val disposables5 = CompositeDisposable()

    /**
     * Replaced as a whole by each successful LoadDeliveryDetails reply and empty until the first
     * one arrives.
     */
    var deliverySlots: List<DeliverySlot> = emptyList()
    val eligibilityState: PlanSummaryData = PlanSummaryData(null)

    override fun execute(event: AddSimsEvent) {
        val possibleEvents = event

        when (possibleEvents) {
            is AddSimsEvent.PlaceNewOrder -> {
                // The three nested lets mean that a missing plan, slot or address ends the event
                // silently, with no request made and no state or error posted.
                planName?.let { plName ->
                    selectedSlot?.let { deliverySlot ->
                        val dtSlot = DeliverySlot2(
                            slot_id = deliverySlot.slotId,
                            deliveryDate = deliverySlot.deliveryDate ?: "",
                            deliverySlot = deliverySlot.timeSlot ?: "",
                            deliverySlotFee = deliverySlot.fee,
                            dateTime = deliverySlot.startTime ?: ""
                        )
                        // Null address fields are sent as empty strings.
                        deliveryAddress?.let { deliveryAddr ->
                            val delDetail = DeliveryDetail(
                                zipcode = deliveryAddr.zipcode ?: "",
                                country = deliveryAddr.country ?: "",
                                unit = deliveryAddr.unit ?: "",
                                block = deliveryAddr.block ?: "",
                                addressLine_1 = deliveryAddr.addressLine1 ?: "",
                                addressLine_2 = deliveryAddr.addressLine2 ?: ""
                            )

                            // The slot's null date, time-slot and start-time fields have already
                            // become empty strings, while slotId and fee pass unchanged. The
                            // service instance number is read here, so it is the session's value
                            // when the order is placed.
                            val orderDetail =
                                Order(selectedPlanId = plName, serviceInstanceNumber = sessionManager.getServiceInstanceNumber(), numberOfSims = simCount, deliverySlot = dtSlot, deliverDetail = delDetail)

                            // Success publishes NewOrderLoaded; a failure posts an error.
                            disposables5.addIfNotNull(
                                repository.createOrder(NewOrderRequest(order = orderDetail))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({
                                        // Runs on the main thread because of observeOn, and
                                        // NewOrderLoaded carries the server's reply as it is.
                                        postData(AddSimsState.NewOrderLoaded(it))
                                    }) { throwable: Throwable ->
                                        Log.e(this::class.java.simpleName, throwable.message.toString())
                                        // Only HTTP errors go to handleExceptions, with the raw
                                        // error body; other errors are posted as they are.
                                        if (throwable is HttpException) {
                                            // string() consumes the error body, so it can be read
                                            // only once. A null response or body anywhere in the
                                            // chain yields null, which handleExceptions logs as
                                            // "null".
                                            val errorJsonString = throwable.response()
                                                ?.errorBody()
                                                ?.string()

                                            handleExceptions(throwable, errorJsonString)
                                        } else {
                                            postError(throwable)
                                        }
                                    }
                            )
                        }
                    }
                }
            }
            is AddSimsEvent.CheckEligibility -> {
                // The plan comes from the event rather than from planName, so checking eligibility
                // does not change what PlaceNewOrder will send.
                disposables5.addIfNotNull(
                    repository.checkEligibility(
                        EligibilityCheckRequest(
                            serviceInstanceNumber = sessionManager.getServiceInstanceNumber(),
                            plan = possibleEvents.plan
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsState.EligibilityResultLoaded(it))
                        }) { throwable: Throwable ->
                            Log.e(this::class.java.simpleName, throwable.message.toString())
                            if (throwable is HttpException) {
                                val errorJsonString = throwable.response()
                                    ?.errorBody()
                                    ?.string()

                                handleExceptions(throwable, errorJsonString)
                            } else {
                                postError(throwable)
                            }
                        }

                )
            }
            is AddSimsEvent.LoadExistingChildSimCount -> {
                // The service type is the fixed value "local" for every call.
                disposables5.addIfNotNull(
                    repository.loadCurrentFamilyUsage(
                        ExistingChildNumberRequest(
                            serviceInstanceNumber = sessionManager.getServiceInstanceNumber(),
                            serviceType = "local"
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsState.EligibilityLoaded(it))
                        }) { throwable: Throwable ->
                            Log.e(this::class.java.simpleName, throwable.message.toString())
                            if (throwable is HttpException) {
                                val errorJsonString = throwable.response()
                                    ?.errorBody()
                                    ?.string()

                                handleExceptions(throwable, errorJsonString)
                            } else {
                                postError(throwable)
                            }
                        }
                )
            }
            is AddSimsEvent.LoadProductDetails -> {
                // Unlike the other requests, this one does not use the session's service instance
                // number, because both numbers come from the event.
                disposables5.addIfNotNull(
                    repository.fetchProductVariants(possibleEvents.parentSin, possibleEvents.childSin)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            postData(AddSimsState.ProductDetailsLoaded(it))
                        }) { throwable: Throwable ->
                            Log.e(this::class.java.simpleName, throwable.message.toString())
                            if (throwable is HttpException) {
                                val errorJsonString = throwable.response()
                                    ?.errorBody()
                                    ?.string()

                                handleExceptions(throwable, errorJsonString)
                            } else {
                                postError(throwable)
                            }
                        }
                )
            }
            is AddSimsEvent.LoadDeliveryDetails -> {
                disposables5.addIfNotNull(
                    repository.preHookOrderData(
                        ServiceInstanceNumberRequest(
                            serviceInstanceNumber = sessionManager.getServiceInstanceNumber()
                        )
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Stored before posting, so an observer reacting to PreHookLoaded
                            // already finds the new slots in deliverySlots.
                            deliverySlots = it.deliverySlots
                            postData(AddSimsState.PreHookLoaded(it))
                        }) { throwable: Throwable ->
                            Log.e(this::class.java.simpleName, throwable.message.toString())
                            if (throwable is HttpException) {
                                val errorJsonString = throwable.response()
                                    ?.errorBody()
                                    ?.string()

                                handleExceptions(throwable, errorJsonString)
                            } else {
                                postError(throwable)
                            }
                        }
                )
            }
        }
    }

    override fun onCleared() {
        // Clearing disposes pending requests, so their callbacks no longer post states after the
        // view model is cleared.
        disposables5.clear()
    }

    /** A failed request's HTTP error reaches the screen as the state's error; its body text goes to the log. */
    private fun handleExceptions(error: HttpException, errorBody: String?) {
        // toString turns a missing body into the text "null" rather than throwing.
        Log.e(this::class.java.simpleName, errorBody.toString())
        postError(error)
    }
}
