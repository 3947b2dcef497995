/*
 * Parses the result array of a ticket-list response into ticket models, then sorts them newest
 * first with TicketDateComparator. A missing array leaves the list empty and unsorted. Array
 * entries that are not JSON objects are skipped.
 */
package account.json;

import com.alsabex.api.model.account.ZendeskTicketModel;

import device.DateFormatter;

import base.BaseResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ZendeskTicketsResponse extends BaseResponse {

    /**
     * Filled once by the constructor; its entries keep their sorted order afterwards.
     */
    public final ArrayList<ZendeskTicketModel> tickets = new ArrayList<>();

    public ZendeskTicketsResponse(JSONObject json) {
        json.optInt("code");

        JSONArray tickets_json = json.optJSONArray("result");
        if (tickets_json != null) {
            for (int i = 0; i < tickets_json.length(); i++) {
                JSONObject ticket_json = tickets_json.optJSONObject(i);
                if (ticket_json != null) {

                    String subject = ticket_json.optString("subject");
                    String id = ticket_json.optString("id");
                    String ticket_text = ticket_json.optString("description");
                    // The Z in the pattern is quoted, so it is matched as a literal character and
                    // not parsed as a zone offset.
                    Date update_ts = DateFormatter.parseDateWithPattern(ticket_json.optString("updated_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'");

                    Date insert_ts = DateFormatter.parseDateWithPattern(ticket_json.optString("created_at"), "yyyy-MM-dd'T'HH:mm:ss'Z'");

                    ZendeskTicketModel.Status status;
                    // Lower-casing lets OPEN, Open and open all match. Any unlisted value,
                    // including a missing status, maps to OPEN.
                    switch (ticket_json.optString("status").toLowerCase()) {
                        case "open":
                            status = ZendeskTicketModel.Status.OPEN;
                            break;

                        case "on-hold":
                            status = ZendeskTicketModel.Status.ON_HOLD;
                            break;

                        case "closed":
                            status = ZendeskTicketModel.Status.CLOSED;
                            break;

                        case "pending":
                            status = ZendeskTicketModel.Status.PENDING;
                            break;

                        case "solved":
                            status = ZendeskTicketModel.Status.SOLVED;
                            break;

                        default:
                            status = ZendeskTicketModel.Status.OPEN;
                            break;
                    }

                    // The model takes the creation time before the update time.
                    ZendeskTicketModel ticket = new ZendeskTicketModel(insert_ts, update_ts, subject, ticket_text, status, id);
                    this.tickets.add(ticket);
                }
            }

            // Sorting by each model's getDate() runs after all entries are added, and only when
            // the array was present.
            Collections.sort(this.tickets, new TicketDateComparator());
        }
    }

}
