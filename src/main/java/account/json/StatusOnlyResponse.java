/*
 * Holds the integer "status" of a JSON reply, falling back to 0 when the key is absent.
 */
package account.json;

import org.json.JSONObject;

import base.BaseResponse;

public final class StatusOnlyResponse extends BaseResponse {

    public final int status;

    public StatusOnlyResponse(JSONObject jSONObject) {
        this.status = jSONObject.optInt("status");
    }
}
