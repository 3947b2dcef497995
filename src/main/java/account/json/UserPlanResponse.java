/*
 * Assembles a UserPlanModel from a plan reply. The constructor reads the basic plan, bill, billing
 * cycle, subscribed add-ons and auto boost in that order, using parseBasicData for value-and-unit
 * amounts, parseBonusData for bonus arrays, and AccountParser and DateFormatter for prices,
 * add-ons and dates. Optional sections become null fields, while "basic_plan" and
 * "addons_subscribed" are read without a null check and must be present.
 */
package account.json;

import com.alsabex.api.model.account.AutoBoostModel;
import com.alsabex.api.model.account.BasicDataModel;
import com.alsabex.api.model.account.BasicPlanModel;
import com.alsabex.api.model.account.BillModel;
import com.alsabex.api.model.account.BillingCycle;
import com.alsabex.api.model.account.BonusDataModel;
import com.alsabex.api.model.account.BonusModel;
import com.alsabex.api.model.account.BoostUnlimitedModel;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.SubscribedAddon;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageType;
import com.alsabex.api.model.account.UserPlanModel;

import device.DateFormatter;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import base.BaseResponse;

public final class UserPlanResponse extends BaseResponse {
    public final UserPlanModel userPlan;

    public UserPlanResponse(JSONObject jSONObject) {
        // A missing "monkey" reads as 0.
        long jOptLong = jSONObject.optLong("monkey");
        JSONObject optJSONObject = jSONObject.optJSONObject("basic_plan");
        // Each of calls, sms and data may be absent, giving a null BasicDataModel.
        BasicDataModel basicDataModelParseBasicData = parseBasicData(optJSONObject.optJSONObject("calls"));
        BasicDataModel basicDataModelParseBasicData2 = parseBasicData(optJSONObject.optJSONObject("sms"));
        BasicDataModel basicDataModelParseBasicData3 = parseBasicData(optJSONObject.optJSONObject("data"));
        // These flags read false when absent.
        boolean zOptBoolean = optJSONObject.optBoolean("components_changed");
        boolean zOptBoolean2 = optJSONObject.optBoolean("unlimited_data");
        boolean zOptBoolean3 = optJSONObject.optBoolean("unlimited_calls_incoming");
        boolean zOptBoolean4 = optJSONObject.optBoolean("unlimited_calls_outgoing");
        PriceModel priceModelParsePrice = AccountParser.parsePrice(optJSONObject.optJSONObject("price"));
        JSONObject jSONObjectOptJSONObject2 = optJSONObject.optJSONObject("unlimited_data_boost");
        AutoBoostModel autoBoostModel = null;
        BoostUnlimitedModel boostUnlimitedModel = null;
        // Without "unlimited_data_boost" the boost model stays null; its two dates come from
        // DateFormatter.parseDate.
        if (jSONObjectOptJSONObject2 != null) {
            Date date = DateFormatter.parseDate(jSONObjectOptJSONObject2.optString("start_date"));
            Date date2 = DateFormatter.parseDate(jSONObjectOptJSONObject2.optString("expiry_date"));
            boostUnlimitedModel = new BoostUnlimitedModel(date, date2);
        }
        // The plan constructor takes data, sms, calls in that order, the reverse of the reads
        // above, followed by price, the four flags and the boost.
        BasicPlanModel basicPlanModel2 = new BasicPlanModel(basicDataModelParseBasicData3, basicDataModelParseBasicData2, basicDataModelParseBasicData, priceModelParsePrice, zOptBoolean, zOptBoolean2, zOptBoolean3, zOptBoolean4, boostUnlimitedModel);
        JSONObject optJSONObject2 = jSONObject.optJSONObject("bill");
        // bill and billing_cycle are optional and become null when absent; each date string is
        // handed to DateFormatter.parseDate.
        BillModel billModel = optJSONObject2 != null ? new BillModel(AccountParser.parsePrice(optJSONObject2.optJSONObject("price")), DateFormatter.parseDate(optJSONObject2.optString("due_by_date"))) : null;
        JSONObject optJSONObject3 = jSONObject.optJSONObject("billing_cycle");
        BillingCycle billingCycle = optJSONObject3 != null ? new BillingCycle(DateFormatter.parseDate(optJSONObject3.optString("start_date")), DateFormatter.parseDate(optJSONObject3.optString("end_date")), DateFormatter.parseDate(optJSONObject3.optString("current_date"))) : null;
        JSONObject optJSONObject4 = jSONObject.optJSONObject("addons_subscribed");
        // The extra calls, SMS and data add-ons stay null unless "extra" exists, in which case
        // each is handed to AccountParser.parseExtraAddon.
        JSONObject optJSONObject5 = optJSONObject4.optJSONObject("extra");
        ExtraAddonModel extraCalls = null;
        ExtraAddonModel extraSms = null;
        ExtraAddonModel extraData = null;
        if (optJSONObject5 != null) {
            extraCalls = AccountParser.parseExtraAddon(optJSONObject5.optJSONObject("calls"));
            extraSms = AccountParser.parseExtraAddon(optJSONObject5.optJSONObject("sms"));
            extraData = AccountParser.parseExtraAddon(optJSONObject5.optJSONObject("data"));
        }
        ArrayList topupAddons = AccountParser.parseBoostAddons(optJSONObject4.optJSONArray("topup"));
        ArrayList generalAddons = AccountParser.parseGeneralAddons(optJSONObject4.optJSONArray("general"), false);
        JSONObject optJSONObject6 = optJSONObject4.optJSONObject("bonus");
        BonusModel bonusModel = null;
        // Without "bonus" the BonusModel is null; with it, each of calls, data and sms becomes a
        // list, empty when its array is missing.
        if (optJSONObject6 != null) {
            ArrayList bonusCalls = parseBonusData(optJSONObject6.optJSONArray("calls"));
            ArrayList bonusData = parseBonusData(optJSONObject6.optJSONArray("data"));
            ArrayList bonusSms = parseBonusData(optJSONObject6.optJSONArray("sms"));
            // BonusModel takes data, calls, sms in that order.
            bonusModel = new BonusModel(bonusData, bonusCalls, bonusSms);
        }
        // SubscribedAddon takes calls, data, sms, then general, topup and bonus.
        SubscribedAddon subscribedAddon = new SubscribedAddon(extraCalls, extraData, extraSms, generalAddons, topupAddons, bonusModel);
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("autoboost");
        // Auto boost is null without "autoboost"; its enabled flag defaults to false and its data
        // amount goes through parseBasicData.
        if (jSONObjectOptJSONObject != null) {
            autoBoostModel = new AutoBoostModel(jSONObjectOptJSONObject.optBoolean("enabled"), AccountParser.parsePrice(jSONObjectOptJSONObject.optJSONObject("price")), parseBasicData(jSONObjectOptJSONObject.optJSONObject("data")));
        }
        // The "monkey" value sits fifth, between the add-ons and the auto boost.
        this.userPlan = new UserPlanModel(basicPlanModel2, billModel, billingCycle, subscribedAddon, jOptLong, autoBoostModel);
    }

    @Override
    public final String toString() {
        return "";
    }

    /**
     * Returns null for null input; otherwise the value as an int, 0 when absent, paired with the
     * unit parsed by DateFormatter.parseUnitType. A value of 5.9 is read as 5, since optInt
     * truncates.
     */
    public static BasicDataModel parseBasicData(JSONObject jSONObject) {
        BasicDataModel basicDataModel = null;
        if (jSONObject != null) {
            String strOptString = jSONObject.optString("unit");
            int size = jSONObject.optInt("value");
            basicDataModel = new BasicDataModel(size, DateFormatter.parseUnitType(strOptString));
        }
        return basicDataModel;
    }

    /**
     * Returns an empty list for a null array and skips elements that are not objects, so the
     * result never contains null.
     */
    public static ArrayList parseBonusData(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String strOptString = optJSONObject.optString("date");
                    String strOptString2 = optJSONObject.optString("order_id");
                    // A missing value reads as 0; title defaults to an explicit empty string, the
                    // same as optString's own default.
                    long jOptLong = optJSONObject.optLong("value");
                    String strOptString3 = optJSONObject.optString("type");
                    String strOptString4 = optJSONObject.optString("unit");
                    String strA02 = optJSONObject.optString("title", "");
                    PriceModel priceModel = AccountParser.parsePrice(optJSONObject.optJSONObject("price"));
                    // The raw date, type and unit strings are converted only after all fields are
                    // read; type and unit both go through DateFormatter.
                    Date date = DateFormatter.parseDate(strOptString);
                    UsageType usageType = DateFormatter.parseUsageType(strOptString3);
                    UnitType unitType = DateFormatter.parseUnitType(strOptString4);
                    // BonusDataModel takes date, order id, value, usage type, price, unit type,
                    // then title.
                    arrayList.add(new BonusDataModel(date, strOptString2, jOptLong, usageType, priceModel, unitType, strA02));
                }
            }
        }
        return arrayList;
    }
}
