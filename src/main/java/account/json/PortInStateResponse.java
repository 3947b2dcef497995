/*
 * Builds a PortInState from the "result" object of a reply. Donor networks and offered start dates
 * are gathered into lists first, then the single-valued fields, the chosen donor network, the
 * scheduled flag and the activation date are read, and everything goes into one constructor call.
 */
package account.json;

import com.alsabex.api.model.account.PortInState;

import device.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseResponse;

public final class PortInStateResponse extends BaseResponse {

    public final PortInState portInState;

    public PortInStateResponse(JSONObject jSONObject) {
        // Expects "result" to be present; its fields are read without a null check.
        JSONObject optJSONObject = jSONObject.optJSONObject("result");
        PortInState.DonorNetwork donorNetworkParseDonorNetwork = null;
        String optString = optJSONObject.optString("auth_form_url");
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        JSONArray optJSONArray = optJSONObject.optJSONArray("donor_networks");
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                PortInState.DonorNetwork donorNetworkParseDonorNetwork2 = null;
                // Non-object entries in donor_networks are skipped; each kept entry becomes a
                // DonorNetwork of code and name.
                if (optJSONObject2 != null) {
                    donorNetworkParseDonorNetwork2 = new PortInState.DonorNetwork(optJSONObject2.optString("code"), optJSONObject2.optString("name"));
                }
                if (donorNetworkParseDonorNetwork2 != null) {
                    arrayList.add(donorNetworkParseDonorNetwork2);
                }
            }
        }
        JSONArray optJSONArray2 = optJSONObject.optJSONArray("start_dates");
        if (optJSONArray2 != null) {
            int length2 = optJSONArray2.length();
            for (int i2 = 0; i2 < length2; i2++) {
                Date date = DateFormatter.parseDate(optJSONArray2.optJSONObject(i2).optString("date"));
                // Entries for which DateFormatter.parseDate returns null are dropped, so this list
                // can be shorter than start_dates.
                if (date != null) {
                    arrayList2.add(date);
                }
            }
        }
        String optString2 = optJSONObject.optString("status");
        String optString3 = optJSONObject.optString("porting_number");
        String optString4 = optJSONObject.optString("start_date");
        String optString5 = optJSONObject.optString("country_code");
        // Unlike the list entries, this date is passed on even when parsing gives null.
        Date date2 = DateFormatter.parseDate(optString4);
        String optString6 = optJSONObject.optString("reason");
        JSONObject optJSONObject3 = optJSONObject.optJSONObject("donor_network");
        // Without a donor_network object the current network stays null.
        if (optJSONObject3 != null) {
            donorNetworkParseDonorNetwork = new PortInState.DonorNetwork(optJSONObject3.optString("code"), optJSONObject3.optString("name"));
        }
        // "scheduled" goes through AccountParser.readFlag rather than optBoolean.
        boolean z = AccountParser.readFlag(optJSONObject, "scheduled");
        Date date3 = DateFormatter.parseDate(optJSONObject.optString("available_activation_date"));
        // The argument order differs from the read order: status, number, network, start date,
        // reason, networks, dates, country code, form URL, scheduled, activation date.
        this.portInState = new PortInState(optString2, optString3, donorNetworkParseDonorNetwork, date2, optString6, arrayList, arrayList2, optString5, optString, z, date3);
    }
}
