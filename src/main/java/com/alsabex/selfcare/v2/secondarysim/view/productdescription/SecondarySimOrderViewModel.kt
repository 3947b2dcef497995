/*
 * Runs the secondary SIM order flow in two steps chosen by status. onRefreshData first loads the
 * prehook and stores its delivery slots, reference and user address. Later, once status is
 * ordering, it builds an order request from that reference, the selected slot and the delivery
 * address. Results arrive on the main thread and are published through stateLiveData as
 * PreHookLoaded or OrderPlaced, while errors go to onError. Both subscriptions are kept in one
 * composite, which is cleared when the view model is cleared.
 */
package com.alsabex.selfcare.v2.secondarysim.view.productdescription

import androidx.lifecycle.MutableLiveData
import app.user.UserPreferences
import app.util.AppUtils
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import com.alsabex.selfcare.v2.sphere.service.model.Address
import com.alsabex.selfcare.v2.sphere.service.model.DeliverySlot
import model.OrderRequest
import model.PreHook
import repository.SecondarySimRepository
import session.UserSession
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class SecondarySimOrderViewModel(
    private val repository: SecondarySimRepository,
    private val userSession: UserPreferences,
    private val userProvider: UserSession
) : BaseViewModel<SecondarySimOrderViewModel.SecondarySimOrderViewModelState>() {
    /**
     * Null until a prehook loads; an order sent before that carries a null reference.
     */
    var preHookReference: String? = null
    var deliverySlots: List<DeliverySlot> = emptyList()
    private val disposables8: CompositeDisposable = CompositeDisposable()
    val stateLiveData: MutableLiveData<SecondarySimOrderViewModelState> = MutableLiveData()
    /**
     * Callers switch this to ordering before calling refresh to place the order; the default makes
     * the first refresh load the prehook.
     */
    var status: ActionStatus = ActionStatus.prehook
    var selectedDeliverySlot: DeliverySlot? = null
    var deliveryAddress: Address? = null

    enum class ActionStatus {
        prehook, ordering
    }

    init {
        hasLoaded.value = false
    }

    override fun onCleared() {
        disposables8.clear()
    }

    sealed class SecondarySimOrderViewModelState {
        class PreHookLoaded(val preHook: PreHook) : SecondarySimOrderViewModelState()
        object OrderPlaced : SecondarySimOrderViewModelState()
    }

    override fun getData(): MutableLiveData<SecondarySimOrderViewModelState> {
        return stateLiveData
    }

    override fun onRefreshData() {
        when (status) {
            ActionStatus.prehook -> {
                val disposable = repository.fetchPreHook(userSession.getServiceInstanceNumber())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { preHook ->
                            if (preHook?.user?.address?.addressLine1 == null) {
                                preHook?.user?.address?.addressLine1 =
                                    preHook?.user?.address?.addressLine2
                            }
                            preHook?.user?.address?.clearAddressLine2()
                            // These fields are stored before setData, so observers of
                            // PreHookLoaded already see the slots, reference and address in the
                            // view model.
                            deliverySlots = preHook.deliverySlots
                            preHookReference = preHook.preHookReference
                            deliveryAddress = preHook.user?.address
                            setData(SecondarySimOrderViewModelState.PreHookLoaded(preHook))
                        },
                        { error ->
                            onError(error)
                        }
                    )
                AppUtils.addIfNotNull(disposables8, disposable)
            }

            ActionStatus.ordering -> {
                // Each slot field is null when no slot is selected, so the request is still built
                // without a slot.
                val request = OrderRequest.Order(
                    preHookReference,
                    userSession.getServiceInstanceNumber(),
                    OrderRequest.DeliveryTime(
                        selectedDeliverySlot?.startHour,
                        selectedDeliverySlot?.endHour,
                        selectedDeliverySlot?.startTime,
                        selectedDeliverySlot?.endTime,
                        selectedDeliverySlot?.day
                    ),
                    deliveryAddress
                )
                val disposable = repository.placeOrder(OrderRequest(request), userProvider.userId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { orderData ->
                            setData(SecondarySimOrderViewModelState.OrderPlaced)
                        },
                        { error ->
                            onError(error)
                        }
                    )
                AppUtils.addIfNotNull(disposables8, disposable)
            }

        }
    }
}
