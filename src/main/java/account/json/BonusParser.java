/*
 * Converts an array of available-bonus objects into models carrying ids, product name, validity
 * and added dates, and the product size in kilobytes.
 */
package account.json;

import com.alsabex.api.model.account.AvailableBonusModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.UnitType;

import java.util.ArrayList;

import device.DateFormatter;
import org.json.JSONArray;
import org.json.JSONObject;
import base.BaseResponse;

public final class BonusParser extends BaseResponse {
    /**
     * Non-object entries are skipped, so the result can be shorter than the input; a null array
     * yields an empty list.
     */
    public static ArrayList<AvailableBonusModel> parseAvailableBonuses(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                AvailableBonusModel availableBonusModel = null;
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    // product_kb becomes a BasicDataModel tagged as kilobytes, and a missing value
                    // gives 0.
                    availableBonusModel = new AvailableBonusModel(optJSONObject.optString("id"), optJSONObject.optString("product_id"), optJSONObject.optString("product_name"), DateFormatter.parseDate(optJSONObject.optString("valid_until")), new BasicDataModel(optJSONObject.optInt("product_kb"), UnitType.kilobyte), DateFormatter.parseDate(optJSONObject.optString("added_date")));
                }
                if (availableBonusModel != null) {
                    arrayList.add(availableBonusModel);
                }
            }
        }
        return arrayList;
    }
}
