package com.alsabex.selfcare.faq.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alsabex.selfcare.core.repository.DispatchAdapter
import com.alsabex.selfcare.core.repository.ZendeskRepository
import com.alsabex.selfcare.dashboard.telco.viewmodel.DoOnSubscribeListener
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver
import io.reactivex.disposables.CompositeDisposable
import support.chat.TicketChatHistory

/**
 * Exposes one ticket's chat history. A failed fetch sets error to true rather than carrying the
 * exception.
 */
internal class ZendeskTicketChatHistoryViewModel constructor(val repository: ZendeskRepository) :
    ViewModel() {

    private val disposables = CompositeDisposable()

    val chatHistory: MutableLiveData<TicketChatHistory> = MutableLiveData()
    val error = MutableLiveData<Boolean>()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Each call starts a new subscription. Earlier ones are not cancelled and stay active until
     * onCleared.
     */
    fun fetchTicketsChatHistory(ticketID: String) {
        val history = repository.getTicketChatHistory(ticketID)
        val subscription = MaybeCallbackObserver<TicketChatHistory>(
            DoOnSubscribeListener(4) { result: TicketChatHistory -> chatHistory.value = result },
            DispatchAdapter(2) { throwable: Throwable ->
                error.value = true
                throwable.printStackTrace()
            }
        )
        history.subscribe(subscription)
        // Kept in the composite so onCleared disposes it along with every other pending fetch.
        disposables.add(subscription)
    }
}
