/*
 * Turns a JSON array of leaderboard tiers into LeaderBoardModel objects in array order. Each
 * tier's numbers, its "users" array and its "serviceInstanceNumbers" array are read into nested
 * lists before the tier's model is built.
 */
package account.json;

import com.alsabex.api.model.account.LeaderBoardModel;
import com.alsabex.api.model.account.LeaderUserModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseResponse;

public final class LeaderBoardResponse extends BaseResponse {
    /**
     * Static, so no instance is needed; a null array yields an empty list, never null.
     */
    public static ArrayList<LeaderBoardModel> parseLeaderBoards(JSONArray jSONArray) {
        LeaderBoardModel leaderBoardModel;
        LeaderUserModel leaderUserModel;
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                // Elements that are not JSON objects are skipped, so [tierObject, 5] yields a
                // single model.
                if (optJSONObject != null) {
                    int iOptInt = optJSONObject.optInt("position");
                    int iOptInt2 = optJSONObject.optInt("peopleCount");
                    // A missing bonusDataGb reads as NaN, unlike the int fields, which read as 0.
                    double dOptDouble = optJSONObject.optDouble("bonusDataGb");
                    JSONArray optJSONArray = optJSONObject.optJSONArray("users");
                    ArrayList arrayList2 = new ArrayList();
                    if (optJSONArray != null) {
                        for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                            JSONObject optJSONObject2 = optJSONArray.optJSONObject(i2);
                            // Non-object user entries are skipped; missing text fields become
                            // empty strings and a missing self flag becomes false.
                            if (optJSONObject2 != null) {
                                String strOptString = optJSONObject2.optString("nickname");
                                String strOptString1 = optJSONObject2.optString("picture");
                                boolean zOptBoolean = optJSONObject2.optBoolean("self");
                                String strOptString3 = optJSONObject2.optString("serviceInstanceNumber");
                                // The constructor takes nickname, picture, serviceInstanceNumber,
                                // then self, which differs from the order the fields are read.
                                leaderUserModel = new LeaderUserModel(strOptString, strOptString1, strOptString3, zOptBoolean);
                            } else {
                                leaderUserModel = null;
                            }
                            if (leaderUserModel != null) {
                                arrayList2.add(leaderUserModel);
                            }
                        }
                    }
                    int iOptInt3 = optJSONObject.optInt("ticketsCount");

                    JSONArray jSONArrayOptJSONArray = optJSONObject.optJSONArray("serviceInstanceNumbers");
                    ArrayList arrayList3 = new ArrayList();

                    if (jSONArrayOptJSONArray != null) {
                        for (int i3 = 0; i3 < jSONArrayOptJSONArray.length(); i3++) {
                            // Each element is taken as a string, so numeric entries are kept in
                            // their text form.
                            arrayList3.add(jSONArrayOptJSONArray.optString(i3));
                        }
                    }
                    // Arguments follow the model's order: position, peopleCount, bonus, users,
                    // numbers, then ticketsCount.
                    leaderBoardModel = new LeaderBoardModel(iOptInt, iOptInt2, dOptDouble, arrayList2, arrayList3, iOptInt3);
                } else {
                    leaderBoardModel = null;
                }

                if (leaderBoardModel != null) {
                    arrayList.add(leaderBoardModel);
                }
            }
        }
        return arrayList;
    }
}
