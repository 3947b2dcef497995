/*
 * Reads a reply's "status" and, when present, a popup nested under "result" into a PopupModel of
 * title, message, button title and deeplink.
 */
package account.json;

import com.alsabex.api.model.account.PopupModel;

import org.json.JSONObject;

import base.BaseResponse;

public final class PopupResponse extends BaseResponse {
    public final PopupModel popup;
    public final int status;

    /**
     * Expects a non-null reply; status reads as 0 when absent.
     */
    public PopupResponse(JSONObject jSONObject) {
        this.status = jSONObject.optInt("status");
        // popup stays null unless one of the constructor calls below runs.
        PopupModel popupModel = null;
        JSONObject optJSONObject = jSONObject.optJSONObject("result");
        if (optJSONObject != null) {
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("popup");
            if (optJSONObject2 != null) {
                String optString2 = optJSONObject2.optString("title");
                String optString3 = optJSONObject2.optString("message");
                JSONObject optJSONObject3 = optJSONObject2.optJSONObject("button");
                // Without a button, both the button title and the link are null.
                if (optJSONObject3 == null) {
                    popupModel = new PopupModel(optString2, optString3, null, null);
                } else {
                    String optString4 = optJSONObject3.optString("title");
                    JSONObject optJSONObject4 = optJSONObject3.optJSONObject("action");
                    // A button without an action keeps its title but gets a null link.
                    if (optJSONObject4 == null) {
                        popupModel = new PopupModel(optString2, optString3, optString4, null);
                    } else {
                        JSONObject optJSONObject5 = optJSONObject4.optJSONObject("data");
                        // When action exists but data or deeplink is missing, no model is built
                        // and popup stays null, e.g. "action": {} gives a null popup.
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
