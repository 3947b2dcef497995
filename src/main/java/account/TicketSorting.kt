package account

import com.alsabex.api.model.account.ZendeskTicketModel

/** Orders of the support ticket list. */
class TicketSorting {
    /** The most recently updated (or opened) ticket first. */
    class TicketDateComparator : Comparator<ZendeskTicketModel> {
        override fun compare(first: ZendeskTicketModel, second: ZendeskTicketModel): Int =
            second.getDate().compareTo(first.getDate())
    }
}
