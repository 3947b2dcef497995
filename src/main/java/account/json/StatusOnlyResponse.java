package account.json;

import org.json.JSONObject;

import com.alsabex.selfcare.repo.network.BaseResponse;

public final class StatusOnlyResponse extends BaseResponse {

    public final int status;

    public StatusOnlyResponse(JSONObject jSONObject) {
        this.status = jSONObject.optInt("status");
    }
}
