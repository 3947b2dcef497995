/*
 * Loads the chat history of one ticket from the repository and exposes the outcome through
 * LiveData. A success sets chatHistory; a failure sets error to true and prints the stack trace.
 * Each subscription goes into a CompositeDisposable, which is disposed when the ViewModel is
 * cleared.
 */
package com.alsabex.selfcare.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.quilt.repo.DispatchAdapter
import com.alsabex.selfcare.core.repository.ZendeskRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.ViewModelEventConsumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.disposables.CompositeDisposable
import support.chat.TicketChatHistory

internal class ZendeskTicketChatHistoryViewModel constructor(val repository: ZendeskRepository) :
    ViewModel() {

    private val disposables = CompositeDisposable()

    val chatHistory: MutableLiveData<TicketChatHistory> = MutableLiveData()
    val error = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    fun fetchTicketsChatHistory(ticketID: String) {
        val history = repository.getZendeskTicketChatHistory(ticketID)
        // The observer is built by hand so that it can be added to disposables. On completion
        // without a value, the empty action runs and both LiveData stay unchanged.
        val subscription = MaybeCallbackObserver<TicketChatHistory>(
            ViewModelEventConsumer(4) { result -> chatHistory.value = result as TicketChatHistory },
            DispatchAdapter(2) { throwable ->
                error.value = true
                (throwable as Throwable).printStackTrace()
            },
            Functions.EMPTY_ACTION
        )
        history.subscribe(subscription)
        disposables.add(subscription)
    }
}
