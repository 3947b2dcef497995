/*
 * Holds the help screen's state and loads its sections each time the observed lifecycle resumes.
 * It emits first whatever the deferred HelpWorker source yields, then a fresh fetch from
 * HelpRepository, which is saved back before it reaches the UI. Sections and loader visibility
 * flow out through LiveData, and error messages, support tickets, actions and integer codes flow
 * out through subjects. The SupportTicketsStart, Success and Error callbacks drive the ticket
 * load. Every subscription goes into one CompositeDisposable that is cleared in onCleared.
 */
package com.alsabex.selfcare.help

import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.alsabex.api.model.account.ZendeskTicketModel
import com.alsabex.api.model.common.Action
import com.alsabex.fbrc.ZendeskRC
import com.alsabex.selfcare.help.repo.HelpRepository
import com.alsabex.selfcare.model.HelpSectionItems
import com.kddi.kdla.jp.R
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.Observable
import io.reactivex.ObservableSource
import java.util.concurrent.Callable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.Serializable
import logging.AppLogger
import app.user.UserPreferences
import app.help.tracking.HelpTracker

import com.alsabex.selfcare.help.data.HelpResponse

class HelpViewModel(val preferences: UserPreferences,
                    val helpRepository: HelpRepository,
                    val application: Application,
                    val supportService: HelpTracker,
                    val zendeskRC: ZendeskRC) : ViewModel(), LifecycleObserver {

    val disposables = CompositeDisposable()
    val helpSections = MutableLiveData<List<HelpSectionItems>>()
    var savedState: Bundle? = null
    val loadingVisibility = MutableLiveData<Int>(View.GONE)
    val errorMessages = PublishSubject.create<String>()
    val supportTickets = PublishSubject.create<List<ZendeskTicketModel>>()
    val actions = PublishSubject.create<Action>()
    val codeEvents = PublishSubject.create<Int>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

        @Suppress("UNCHECKED_CAST")
        val onDiskLive = Observable.defer(HelpWorker(0, this) as Callable<ObservableSource<List<HelpSectionItems>>>)

        // The spinner shows from subscription until the fetch succeeds or fails. postValue is used
        // because these callbacks run off the main thread.
        val onLive = helpRepository.getHelpData()
                        .doOnSubscribe { loadingVisibility.postValue(View.VISIBLE) }
                        .doOnSuccess { loadingVisibility.postValue(View.GONE) }
                        .doOnError { loadingVisibility.postValue(View.GONE) }.map {

                            // Cache the fresh sections before handing them on.
                            val helpSectionSerialized = it as Serializable
                            // The list must be Serializable to be saved. A list that is not
                            // Serializable throws here, and the error reaches the subscriber's
                            // error handler.
                            helpRepository.save(helpSectionSerialized)
                            it
                        }.toObservable()

        // concatWith subscribes to the network fetch only after the on-disk source completes, so
        // an error from that source means the fetch never runs.
        val combined = onDiskLive.concatWith(onLive)
        val subscr = combined.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each emission overwrites the sections, so the earlier list is replaced by
                    // the fresh one.
                    helpSections.value = it
                }, {
                    AppLogger.log("Exception: $it")
                    errorMessages.onNext(application.getString(R.string.dialog_error_message_unknown))
                })
        // Each resume adds another subscription, and none is disposed until onCleared.
        disposables.plusAssign(subscr)
    }

    /** The user's support tickets: the spinner while they load, then the list or a message. */
    fun getSupportTickets() {
        // No schedulers are set here, so the callbacks run on whatever thread the repository emits
        // on, which is why they use postValue.
        disposables.plusAssign(helpRepository.getSupportTickets()
            .doOnSubscribe(SupportTicketsStart(this)::invoke)
            .subscribe(SupportTicketsSuccess(this)::invoke, SupportTicketsError(this)::invoke))
    }

    /** The contact-us card hands its action (the ticket form) to the screen's action handler. */
    fun zendeskCreateTicket(action: Action) {
        actions.onNext(action)
    }

    /** A help item opens the same way, through its own action. */
    fun zendeskCreateTicket(item: HelpResponse.Item) {
        // An item without an action emits nothing.
        item.action?.let { actions.onNext(it) }
    }

    override fun onCleared() {
        // Disposing every pending load stops it from writing to the LiveData or subjects after the
        // view model ends.
        disposables.clear()
        super.onCleared()
    }
}
