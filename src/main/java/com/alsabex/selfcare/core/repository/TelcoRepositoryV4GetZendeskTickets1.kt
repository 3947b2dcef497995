/*
 * Extracts the tickets field from the response and passes it to bonusDataSource.showTickets,
 * together with TransportResult.defaultResult, on each invoke.
 */
package com.alsabex.selfcare.core.repository

import app.apierror.TransportResult
import account.json.ZendeskTicketsResponse

internal class TelcoRepositoryV4GetZendeskTickets1(private val repository: TelcoRepositoryV4) : Function1<ZendeskTicketsResponse, Unit> {
    override fun invoke(it: ZendeskTicketsResponse) {
        repository.bonusDataSource.showTickets(TransportResult.defaultResult, it.tickets)
    }
}
