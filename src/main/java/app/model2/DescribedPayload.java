/*
 * Lets the superclass parse the JSON body, then parses it again for an optional "description",
 * which is empty when absent.
 */
package app.model2;

import org.json.JSONException;
import org.json.JSONObject;

import errors.ErrorResponse;

public final class DescribedPayload extends ErrorResponse {
    public DescribedPayload(String body) throws JSONException {
        super(body);
        JSONObject json = new JSONObject(body);
        description = json.optString("description");
    }
}
