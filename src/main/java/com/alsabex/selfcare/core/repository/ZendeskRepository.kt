/*
 * Fetches Zendesk ticket data through ZendeskApi, reducing a ticket's details to a
 * TicketChatHistory built from its first result and turning the ticket list JSON into a
 * ZendeskTicketsResponse.
 */
package com.alsabex.selfcare.core.repository

import androidx.datastore.preferences.protobuf.g_2
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.api.ZendeskApi
import support.chat.TicketChatHistory
import util.MessageFormat

class ZendeskRepository(val api: ZendeskApi) {
    fun getZendeskTicketChatHistory(ticketID: String): Maybe<TicketChatHistory> {
        // A null or empty results list makes the filter drop the response, so the Maybe completes
        // empty instead of failing; the filter also ensures results exists before the map reads
        // index 0.
        return MessageFormat.retry(
            3L,
            api.getZendeskTicketDetails(ticketID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        )
            .filter { response -> (response.results?.size ?: 0) > 0 }
            .map { response -> response.results!![0].let { TicketChatHistory(it.ticketID, it.count, it.comments) } }
    }

    fun zendeskTicketsGetApi(): io.reactivex.Single<account.json.ZendeskTicketsResponse> =
        g_2.jsonBody(api.getZendeskTickets()).map { ZendeskTicketsParser(it) }
}
