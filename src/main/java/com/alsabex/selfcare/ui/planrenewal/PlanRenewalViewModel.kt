/*
 * Holds the plan renewal screen's state and runs three network flows: loading the renewal options,
 * loading an order summary and buying a subscription. Each radio selection, whether preselected by
 * the load or clicked, picks the matching widget's check boxes and resets the selection that
 * RadioItemClickListener then edits. The summary result is applied by PlanSummarySuccessHandler,
 * and a successful purchase posts a navigation event. Each flow shows progressVisibility on
 * subscribe, hides it when it ends and sends failures to errorSubject.
 */
package com.alsabex.selfcare.ui.planrenewal

import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileButtonFooterComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileHorizontalComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageCheckBoxComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileRadioComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileVerticalTitleComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.BorderedListWidget
import com.alsabex.selfcare.noncircles.ui.velrivel.model.widget.ListWidget
import com.alsabex.selfcare.repo.network.planrenewal.PlanRenewalRepository
import com.alsabex.selfcare.ui.fragment.viewmodel.BaseViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import logging.AppLogger
import app.subscription.SubscriptionRequest
import app.user.CredentialsPreferences
import rx.RetryUtils
import java.math.BigDecimal

class PlanRenewalViewModel(private val repository: PlanRenewalRepository,
                           @JvmField val resourceProvider: CredentialsPreferences) : BaseViewModel<PlanRenewalViewModel.PlanRenewalEvent>() {

    @JvmField val progressVisibility: ObservableField<Int> = ObservableField<Int>(View.GONE)
    /**
     * When false, choosing a radio option shows the footer at once; when true, the footer follows
     * whether any check box is ticked.
     */
    var allowMultiSelect = false
    val title: ObservableField<String> = ObservableField<String>()
    @JvmField val footerVisible: ObservableField<Boolean> = ObservableField<Boolean>(false)

    sealed class PlanRenewalEvent {
        class NavigateEvent(val action: Action, val bundle: Bundle) : PlanRenewalEvent()
    }

    val intentEvent = MutableLiveData<Pair<Int, Bundle>>()
    val navigationEvent = MutableLiveData<PlanRenewalEvent>()

    override fun getData(): MutableLiveData<PlanRenewalEvent> = navigationEvent

    override fun onRefreshData() {

    }



    val imageCheckBoxList: MutableLiveData<Pair<String, List<TileImageCheckBoxComponent>>> = MutableLiveData()
    val radioList: MutableLiveData<Pair<String, List<TileRadioComponent>>> = MutableLiveData()
    @JvmField val footerComponent: ObservableField<TileButtonFooterComponent> = ObservableField<TileButtonFooterComponent>()
    @JvmField val titleComponent: ObservableField<TileVerticalTitleComponent> = ObservableField<TileVerticalTitleComponent>()
    /**
     * Every widget from the last renewal list load; selectRadioComponent searches it by id for the
     * check boxes an option reveals.
     */
    var widgets: List<ListWidget> = arrayListOf()
    val horizontalList: MutableLiveData<Pair<String, List<TileHorizontalComponent>>> = MutableLiveData()
    @JvmField val borderedWidget: MutableLiveData<BorderedListWidget> = MutableLiveData()
    /**
     * Check boxes ticked for the selected option; replaced on each radio selection, then grown or
     * shrunk by RadioItemClickListener.
     */
    var selectedComponents = arrayListOf<TileImageCheckBoxComponent>()

    fun loadPlanRenewalList(plan: String?, plansAllowed: Boolean?) {
        disposables += repository.getPlanRenewalList(plan, plansAllowed)
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
                .subscribe({

                    widgets = it.second.toMutableList()


                    val header = it.first.header
                    // The first part carries the radio options and their header title; its
                    // components are cast to radio components and copied into a mutable list.
                    radioList.value = Pair<String, List<TileRadioComponent>>(header.title, it.first.components?.toMutableList() as MutableList<TileRadioComponent>)

                    // Preselects the first option the server marks as checked, so its check boxes
                    // appear without a click; if none is checked, nothing is selected.
                    radioList.value?.second?.filter { it.data?.checkableFlag?.checked == true }?.firstOrNull()?.let {
                        selectRadioComponent(it)
                    }
                    footerComponent.set(it.third)

                }, { e ->
                    AppLogger.d(e)
                    errorSubject.onNext(e)
                })
    }


    var selectedComponent: TileRadioComponent? = null
    fun selectRadioComponent(radioComponent: TileRadioComponent) {
        selectedComponent = radioComponent
        // A fresh list, so ticks from a previously chosen option never carry over.
        selectedComponents = arrayListOf()
        if (!allowMultiSelect) {
            footerVisible.set(true)
        }
        // Takes the first widget whose id matches the id this option's action names; no match, or
        // a break in that chain, leaves matchedWidget null.
        val matchedWidget = widgets.filter { it.id == radioComponent.action?.data?.widgetVisibility?.id }.firstOrNull()
        val checkBoxes = matchedWidget?.components?.filterIsInstance<TileImageCheckBoxComponent>()
        // Null when no widget matched; the screen then gets an empty title and list rather than
        // the previous option's boxes.
        if (checkBoxes == null) {
            imageCheckBoxList.value = Pair<String, List<TileImageCheckBoxComponent>>("", arrayListOf<TileImageCheckBoxComponent>())
        } else {
            imageCheckBoxList.value = Pair<String, List<TileImageCheckBoxComponent>>(matchedWidget?.header?.title
                    ?: "", checkBoxes.toMutableList())
        }

        // Seeds the selection from boxes already checked. Example: the matched widget has three
        // boxes with the second checked, so imageCheckBoxList holds all three and
        // selectedComponents holds only the second.
        imageCheckBoxList.value?.second?.filter { it.data?.checkableText?.checked == true }?.let {

            selectedComponents = it.toMutableList() as ArrayList<TileImageCheckBoxComponent>
        }

    }

    /** Loads the order summary of the given plan items: its rows, its bordered price widget and its footer. */
    fun getPlanSummaryList(items: String) {
        disposables += repository.getPlanSummaryList(items)
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe(PlanSummaryLoadingHandler(this)::invoke)
                .subscribe(PlanSummarySuccessHandler(this)::invoke, PlanErrorHandler(this)::invoke)
    }

    /** Renews with the values a deep link hands over: one item, bought for the given amount. */
    fun createPlanRenewal(amount: String, item: String, segmentationId: String, productName: String) {
        // "12.50" gives 12.50, while a blank or non-numeric amount falls back to zero; the billing
        // account number is read from the credentials preferences.
        requestPlanRenewal(SubscriptionRequest(segmentationId, resourceProvider.getString("billing_account_number"),
                arrayListOf(SubscriptionRequest.Items(item, productName)), amount.toBigDecimalOrNull() ?: BigDecimal.ZERO))
    }

    fun requestPlanRenewal(request : SubscriptionRequest) {
        // The buy call runs on the io scheduler and reports on the main thread; progress handling
        // is attached to the Single that RetryUtils.retrySingle returns, not to the inner call.
        disposables += RetryUtils.retrySingle(3L, repository.source.buySubscription(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .doFinally { progressVisibility.set(View.GONE) }
                .doOnSubscribe { progressVisibility.set(View.VISIBLE) }
                .subscribe({ planRenewalResponse ->
                    planRenewalResponse.result.action?.let { navigationEvent.value = PlanRenewalEvent.NavigateEvent(it, Bundle()) }
                }, { e ->
                    AppLogger.d(e)
                    errorSubject.onNext(e)
                })
    }

}
