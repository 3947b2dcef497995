/*
 * Reads "status" and a PopupModel nested under "result", substituting an all-null model when
 * "result" holds no "popup" object.
 */
package account.json;

import com.alsabex.api.model.account.PopupModel;

import base.BaseResponse;

import org.json.JSONObject;

public final class PopupWithDefaultResponse extends BaseResponse {

    public final PopupModel popup;
    public final int status;

    /**
     * A reply without "result" still leaves popup null, so callers can see null, an all-null
     * model, or a filled one.
     */
    public PopupWithDefaultResponse(JSONObject jSONObject) {
        this.status = jSONObject.optInt("status");
        PopupModel popupModel = null;
        JSONObject optJSONObject = jSONObject.optJSONObject("result");
        if (optJSONObject != null) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("popup");
            // Here "result": {} yields PopupModel(null, null, null, null) rather than null.
            if (optJSONObject2 == null) {
                popupModel = new PopupModel(null, null, null, null);
            } else {
                String optString2 = optJSONObject2.optString("title");
                String optString3 = optJSONObject2.optString("message");
                JSONObject optJSONObject3 = optJSONObject2.optJSONObject("button");
                // Without a button, the button title and link are null.
                if (optJSONObject3 == null) {
                    popupModel = new PopupModel(optString2, optString3, null, null);
                } else {
                    String optString4 = optJSONObject3.optString("title");
                    JSONObject optJSONObject4 = optJSONObject3.optJSONObject("action");
                    if (optJSONObject4 == null) {
                        // A button without an action keeps its title with a null link.
                        popupModel = new PopupModel(optString2, optString3, optString4, null);
                    } else {
                        JSONObject optJSONObject5 = optJSONObject4.optJSONObject("data");
                        // If action lacks data or data lacks deeplink, no branch assigns and popup
                        // stays null even though a popup object was present.
                        if (optJSONObject5 != null) {
                            JSONObject optJSONObject6 = optJSONObject5.optJSONObject("deeplink");
                            if (optJSONObject6 != null) {
                                String optString = optJSONObject6.optString("link");
                                popupModel = new PopupModel(optString2, optString3, optString4, optString);
                            }
                        }
                    }
                }
            }
        }
        this.popup = popupModel;
    }
}
