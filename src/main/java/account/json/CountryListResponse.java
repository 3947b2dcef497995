/*
 * Builds two lists of country entries from a JSON reply. The "topCountries" and "list" arrays are
 * each walked in order, and every element becomes an AddonItem made from its "countryprefix",
 * "countryname" and "alpha2code" values.
 */
package account.json;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.referral.AddonItem;
import base.BaseResponse;

public final class CountryListResponse extends BaseResponse {

    public final ArrayList<AddonItem> countries;
    public final ArrayList<AddonItem> topCountries;

    /**
     * Both lists are created before the null check, so a null reply leaves them empty rather than
     * null.
     */
    public CountryListResponse(JSONObject jSONObject) {
        this.countries = new ArrayList();
        this.topCountries = new ArrayList();
        if (jSONObject == null) {
            return;
        }
        jSONObject.optInt("code");
        JSONArray optJSONArray3 = jSONObject.optJSONArray("topCountries");
        // A missing array adds nothing; a missing prefix reads as 0 and a missing name or code as
        // an empty string.
        if (optJSONArray3 != null) {
            for (int i = 0; i < optJSONArray3.length(); i++) {
                JSONObject optJSONObject2 = optJSONArray3.optJSONObject(i);
                int i2 = optJSONObject2.optInt("countryprefix");
                String strOptString = optJSONObject2.optString("countryname");
                String strOptString2 = optJSONObject2.optString("alpha2code");
                // Entries keep array order, e.g. [{"countryprefix": 44}] adds one item with prefix
                // 44 and an empty name and code.
                this.topCountries.add(new AddonItem(i2, strOptString, strOptString2));
            }
        }
        // The full list is filled the same way from "list", after topCountries.
        JSONArray optJSONArray4 = jSONObject.optJSONArray("list");
        if (optJSONArray4 != null) {
            for (int i3 = 0; i3 < optJSONArray4.length(); i3++) {
                JSONObject optJSONObject3 = optJSONArray4.optJSONObject(i3);
                int i4 = optJSONObject3.optInt("countryprefix");
                String strOptString3 = optJSONObject3.optString("countryname");
                String strOptString4 = optJSONObject3.optString("alpha2code");
                this.countries.add(new AddonItem(i4, strOptString3, strOptString4));
            }
        }
    }

    @Override
    public final String toString() {
        return "";
    }
}
