/*
 * Orders ticket models newest first by comparing the millisecond times of their dates, so a later
 * date sorts earlier and equal times tie.
 */
package account.json;

import com.alsabex.api.model.account.ZendeskTicketModel;

import java.util.Comparator;

public final class TicketDateComparator implements Comparator {
    @Override
    public final int compare(Object e1, Object e2) {
        ZendeskTicketModel ticket1 = (ZendeskTicketModel) e1;
        ZendeskTicketModel ticket2 = (ZendeskTicketModel) e2;

        // An earlier first ticket returns 1, which places it after the second.
        if (ticket1.getDate().getTime() < ticket2.getDate().getTime()) {
            return 1;
        } else if (ticket1.getDate().getTime() > ticket2.getDate().getTime()) {
            return -1;
        } else {
            return 0;
        }
    }
}
