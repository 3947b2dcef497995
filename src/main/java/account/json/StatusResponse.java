/*
 * Exposes the "status" integer of a reply, defaulting to 0 when absent.
 */
package account.json;

import org.json.JSONObject;

import base.BaseResponse;

public final class StatusResponse extends BaseResponse {
    public final int status;

    public StatusResponse(JSONObject jSONObject) {
        this.status = jSONObject.optInt("status");
    }
}
