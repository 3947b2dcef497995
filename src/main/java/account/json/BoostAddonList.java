/*
 * Wraps a boost addon array as a response whose list AccountParser.parseBoostAddons builds once,
 * in the constructor.
 */
package account.json;

import java.util.ArrayList;

import com.alsabex.api.model.account.BoostAddonModel;

import org.json.JSONArray;
import base.BaseResponse;

public final class BoostAddonList extends BaseResponse {
    public final ArrayList<BoostAddonModel> boostAddons;

    public BoostAddonList(JSONArray jSONArray) {
        // A null array yields an empty list, and non-object entries appear as nulls.
        this.boostAddons = AccountParser.parseBoostAddons(jSONArray);
    }

    @Override
    public final String toString() {
        return "";
    }
}
