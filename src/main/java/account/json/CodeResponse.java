/*
 * Holds the integer "code" of a JSON reply, or 0 when the key is absent.
 */
package account.json;

import org.json.JSONObject;

import base.BaseResponse;

public final class CodeResponse extends BaseResponse {

    public final int code;

    public CodeResponse(JSONObject jSONObject) {
        this.code = jSONObject.optInt("code");
    }
}
