/*
 * Parses a usage reply in two parts. The "data" object is split into basic, extra, bonus, boost
 * and plus allowances plus a promotion, all through AccountParser, and stored as dataUsage. The
 * "other" object is walked through parseBasicUsage, parseUsageCategory and AccountParser to build
 * basic call and SMS usage, pay-as-you-go categories, app credits, boost usage and a promotion.
 */
package account.json;

import com.alsabex.api.model.account.AppType;
import com.alsabex.api.model.account.DataUsageModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PricePerUnit;
import com.alsabex.api.model.account.UsageAppModel;
import com.alsabex.api.model.account.UsageCategoryModel;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;

import device.DateFormatter;

import java.util.ArrayList;

import org.json.JSONObject;

import base.BaseResponse;

public final class UsageResponse extends BaseResponse {
    /**
     * Null when the reply has no "data" object.
     */
    public final DataUsageModel dataUsage;

    public UsageResponse(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("data");
        DataUsageModel dataUsageModel = null;
        if (optJSONObject != null) {
            // All five sections are read as UsageType.data, keyed by the section name passed to
            // AccountParser.parseUsageData.
            UsageDataModel usageDataModelParseUsageData = AccountParser.parseUsageData(optJSONObject, "basic", UsageType.data);
            UsageType usageType = UsageType.data;
            // Constructor order is basic, extra, bonus, boost, plus, then the promotion from
            // "promotion_text".
            dataUsageModel = new DataUsageModel(usageDataModelParseUsageData, AccountParser.parseUsageData(optJSONObject, "extra", usageType), AccountParser.parseUsageData(optJSONObject, "bonus", usageType), AccountParser.parseUsageData(optJSONObject, "boost", usageType), AccountParser.parseUsageData(optJSONObject, "plus", usageType), AccountParser.parsePromotion(optJSONObject.optJSONObject("promotion_text")));
        }
        this.dataUsage = dataUsageModel;
        // The "other" section is optional, and its absence leaves dataUsage as already set.
        JSONObject optJSONObject2 = jSONObject.optJSONObject("other");
        if (optJSONObject2 != null) {
            // Basic usage holds local calls and SMS entries read from "basic".
            parseBasicUsage(optJSONObject2.optJSONObject("basic"));
            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("pay_as_you_go");
            ArrayList arrayList = new ArrayList();
            if (optJSONObject3 != null) {
                // Each JSON key maps to a fixed UsageType, e.g. "calls_idd" to idd_calls; a
                // missing key, or one without "total", yields null.
                UsageCategoryModel usageCategoryModelParseUsageCategory = parseUsageCategory(optJSONObject3.optJSONObject("calls"), UsageType.local_calls);
                UsageCategoryModel usageCategoryModelParseUsageCategory2 = parseUsageCategory(optJSONObject3.optJSONObject("sms"), UsageType.local_sms);
                UsageCategoryModel usageCategoryModelParseUsageCategory3 = parseUsageCategory(optJSONObject3.optJSONObject("calls_idd"), UsageType.idd_calls);
                UsageCategoryModel usageCategoryModelParseUsageCategory4 = parseUsageCategory(optJSONObject3.optJSONObject("sms_idd"), UsageType.idd_sms);
                UsageCategoryModel usageCategoryModelParseUsageCategory5 = parseUsageCategory(optJSONObject3.optJSONObject("data_roam"), UsageType.roaming_data);
                UsageCategoryModel usageCategoryModelParseUsageCategory6 = parseUsageCategory(optJSONObject3.optJSONObject("sms_roam"), UsageType.roaming_sms);
                UsageCategoryModel usageCategoryModelParseUsageCategory7 = parseUsageCategory(optJSONObject3.optJSONObject("calls_roam"), UsageType.roaming_calls);
                // Nulls are skipped, so the list keeps the fixed order calls, sms, calls_idd,
                // sms_idd, data_roam, sms_roam, calls_roam minus absent ones; with only sms and
                // data_roam present it holds two entries.
                if (usageCategoryModelParseUsageCategory != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory);
                }
                if (usageCategoryModelParseUsageCategory2 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory2);
                }
                if (usageCategoryModelParseUsageCategory3 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory3);
                }
                if (usageCategoryModelParseUsageCategory4 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory4);
                }
                if (usageCategoryModelParseUsageCategory5 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory5);
                }
                if (usageCategoryModelParseUsageCategory6 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory6);
                }
                if (usageCategoryModelParseUsageCategory7 != null) {
                    arrayList.add(usageCategoryModelParseUsageCategory7);
                }
            }
            JSONObject optJSONObject4 = optJSONObject2.optJSONObject("apps");
            ArrayList arrayList2 = new ArrayList();
            if (optJSONObject4 != null) {
                // Only the "gentwo" app is read; other keys under "apps" are ignored.
                JSONObject optJSONObject5 = optJSONObject4.optJSONObject("gentwo");
                if (optJSONObject5 != null) {
                    boolean zOptBoolean = optJSONObject5.optBoolean("installed");
                    JSONObject optJSONObject6 = optJSONObject5.optJSONObject("credits");
                    PriceModel prioceModelParsePrice = null;
                    PriceModel prioceModelParsePrice2 = null;
                    // Without "credits", both the used and left prices stay null; installed
                    // defaults to false.
                    if (optJSONObject6 != null) {
                        prioceModelParsePrice2 = AccountParser.parsePrice(optJSONObject6.optJSONObject("used"));
                        prioceModelParsePrice = AccountParser.parsePrice(optJSONObject6.optJSONObject("left"));
                    }
                    // The model takes the used price before the left price.
                    arrayList2.add(new UsageAppModel(AppType.gentwo, zOptBoolean, prioceModelParsePrice2, prioceModelParsePrice));
                }
            }
            // The "boost" section is read with the same calls and SMS layout as "basic".
            parseBasicUsage(optJSONObject2.optJSONObject("boost"));
            AccountParser.parsePromotion(optJSONObject2.optJSONObject("promotion_text"));
        }
    }

    /**
     * Returns null for a null category or one lacking "total", so callers must check before
     * adding. The visible flag is read from the category itself, not from "total".
     */
    public static UsageCategoryModel parseUsageCategory(JSONObject jSONObject, UsageType usageType) {
        PriceModel prioceModelParsePrice;
        if (jSONObject == null) {
            return null;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("total");
        if (optJSONObject != null) {
            // A missing value reads as NaN; unit_type and the per-unit "unit" both go through
            // DateFormatter.parseUnitType.
            double dOptDouble = optJSONObject.optDouble("value");
            String strOptString = optJSONObject.optString("unit_type");
            JSONObject optJSONObject2 = optJSONObject.optJSONObject("price_per_unit");
            PricePerUnit pricePerUnit = null;
            // pricePerUnit stays null when "price_per_unit" is absent, while "price_total" is
            // handed to AccountParser.parsePrice even if missing.
            if (optJSONObject2 != null) {
                prioceModelParsePrice = AccountParser.parsePrice(optJSONObject2);
                pricePerUnit = new PricePerUnit(prioceModelParsePrice, DateFormatter.parseUnitType(optJSONObject2.optString("unit")));
            }
            // For example {"total": {"value": 3}, "visible": true} gives a model with value 3.0,
            // no per-unit price and visible true.
            return new UsageCategoryModel(usageType, dOptDouble, DateFormatter.parseUnitType(strOptString), AccountParser.parsePrice(optJSONObject.optJSONObject("price_total")), pricePerUnit, jSONObject.optBoolean("visible"));
        }
        return null;
    }

    @Override
    public final String toString() {
        return "";
    }

    /**
     * Returns an empty list for null input, otherwise exactly two entries, calls then SMS,
     * whatever AccountParser returns for each.
     */
    public static ArrayList parseBasicUsage(JSONObject jSONObject) {
        UsageDataModel usageDataModelParseUsageData;
        UsageDataModel usageDataModelParseUsageData2;
        ArrayList arrayList = new ArrayList();
        if (jSONObject != null) {
            usageDataModelParseUsageData = AccountParser.parseUsageData(jSONObject, "calls", UsageType.local_calls);
            usageDataModelParseUsageData2 = AccountParser.parseUsageData(jSONObject, "sms", UsageType.local_sms);
            arrayList.add(usageDataModelParseUsageData);
            arrayList.add(usageDataModelParseUsageData2);
        }
        return arrayList;
    }
}
