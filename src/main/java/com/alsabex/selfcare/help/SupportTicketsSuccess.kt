/*
 * Success callback for the support ticket load. It hides the spinner, then publishes a non-empty
 * list to supportTickets. An empty list is published as the no-tickets message on errorMessages
 * instead.
 */
package com.alsabex.selfcare.help

import android.view.View
import com.alsabex.api.model.account.ZendeskTicketModel
import com.kddi.kdla.jp.R

class SupportTicketsSuccess(private val viewModel: HelpViewModel) : (List<ZendeskTicketModel>) -> Unit {
    override fun invoke(helpData: List<ZendeskTicketModel>) {
        viewModel.loadingVisibility.postValue(View.GONE)
        if (!helpData.isEmpty()) {
            viewModel.supportTickets.onNext(helpData)
        } else {
            viewModel.errorMessages.onNext(
                    viewModel.application.getString(R.string.zendesk_ticket_no_support_tickets))
        }
    }
}
