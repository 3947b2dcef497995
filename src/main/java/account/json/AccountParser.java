/*
 * Turns JSON account payloads into model objects through stateless static parsers, with no state
 * kept between calls. An entry point such as parseBoostAddons, parseDataScreenPage or
 * parseRateContainer reads keys with org.json opt getters and hands nested pieces to smaller
 * parsers. parsePrice handles every price block, parseRate and parseMncMccList handle rates, and
 * parseFriendActivities handles event metadata. Data screen components recurse into their own list
 * arrays, and general addons parse one level of children. Most parsers return null or an empty
 * list when given null, but parseFriendActivities, parseDataScreenPage and parseGeneralAddon need
 * a non-null object, and parseRate and parseRateItemWithRate need a price object.
 */
package account.json;

import android.text.TextUtils;

import com.alsabex.api.model.ContactFriend;
import com.alsabex.api.model.account.AddonType;
import com.alsabex.api.model.account.AppType;
import com.alsabex.api.model.account.BillHistoryModel;
import com.alsabex.api.model.account.BillType;
import com.alsabex.api.model.account.BoostAddonComboModel;
import com.alsabex.api.model.account.BoostAddonModel;
import com.alsabex.api.model.account.DataScreenCardModel;
import com.alsabex.api.model.account.DataScreenDateTimeRangeModel;
import com.alsabex.api.model.account.DataScreenEventModel;
import com.alsabex.api.model.account.DataScreenGroupLayout;
import com.alsabex.api.model.account.DataScreenGroupModel;
import com.alsabex.api.model.account.DataScreenMetaDataDescriptionModel;
import com.alsabex.api.model.account.DataScreenMetaDataModel;
import com.alsabex.api.model.account.DataScreenMetaDataPurchaseModel;
import com.alsabex.api.model.account.DataScreenPageModel;
import com.alsabex.api.model.account.DataScreenStyle;
import com.alsabex.api.model.account.DataScreenType;
import com.alsabex.api.model.account.EffectType;
import com.alsabex.api.model.account.ExtraAddonModel;
import com.alsabex.api.model.account.GeneralAddonModel;
import com.alsabex.api.model.account.MncMccModel;
import com.alsabex.api.model.account.PaymentType;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.PromotionModel;
import com.alsabex.api.model.account.RateContainerModel;
import com.alsabex.api.model.account.RateItemModel;
import com.alsabex.api.model.account.RateModel;
import com.alsabex.api.model.account.UnitType;
import com.alsabex.api.model.account.UsageDataModel;
import com.alsabex.api.model.account.UsageType;

import java.util.ArrayList;
import java.util.Date;

import device.DateFormatter;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so calls can be made in any order.
 */
public final class AccountParser {
    // Accepts the flag either as an int (1 = true) or as a boolean.
    public static boolean readFlag(JSONObject jSONObject, String str) {
        // optInt falls back to -1 when the key is missing or its value is not numeric, as with a
        // JSON boolean; 1 gives true and any other number, such as 0 or 2, gives false.
        int optInt = jSONObject.optInt(str, -1);
        boolean flag = optInt == 1;
        // A -1 result goes to optBoolean, so {"beta": true} yields true and a missing key yields
        // false; an explicit -1 also ends up false because optBoolean does not read numbers.
        return optInt == -1 ? jSONObject.optBoolean(str, false) : flag;
    }

    /**
     * Builds one model per object entry and recurses into a group's list, so groups can nest as
     * deep as the JSON does; entries that are not objects are dropped, and a null array gives an
     * empty list.
     */
    public static ArrayList parseDataScreenComponents(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String typeName = DateFormatter.optString(optJSONObject, "type", null);
                    // A missing or unrecognized type falls back to group, so {"type":"banner"} is
                    // parsed as a group and its list, if any, is read.
                    DataScreenType dataScreenType = DataScreenType.group;
                    if (!TextUtils.isEmpty(typeName)) {
                        if (typeName.equalsIgnoreCase("card")) {
                            dataScreenType = DataScreenType.card;
                        } else if (typeName.equalsIgnoreCase("event")) {
                            dataScreenType = DataScreenType.event;
                        } else if (typeName.equalsIgnoreCase("group")) {
                            dataScreenType = DataScreenType.group;
                        }
                    }
                    String styleName = DateFormatter.optString(optJSONObject, "style", null);
                    // Style matching ignores case, and anything other than big, small or
                    // fullscreen stays none.
                    DataScreenStyle dataScreenStyle = DataScreenStyle.none;
                    if (!TextUtils.isEmpty(styleName)) {
                        if (styleName.equalsIgnoreCase("big")) {
                            dataScreenStyle = DataScreenStyle.big;
                        } else if (styleName.equalsIgnoreCase("small")) {
                            dataScreenStyle = DataScreenStyle.small;
                        } else if (styleName.equalsIgnoreCase("fullscreen")) {
                            dataScreenStyle = DataScreenStyle.fullscreen;
                        }
                    }
                    String deeplink = DateFormatter.optString(optJSONObject, "deeplink", null);
                    optJSONObject.optInt("order_id");
                    // The id is passed on only for event models.
                    String id = DateFormatter.optString(optJSONObject, "id", null);
                    if (dataScreenType == DataScreenType.group) {
                        // Only a case-insensitive "horizontal" changes the layout; a missing,
                        // "vertical" or unknown value leaves it vertical.
                        DataScreenGroupLayout dataScreenGroupLayout = DataScreenGroupLayout.vertical;
                        String layoutName = DateFormatter.optString(optJSONObject, "layout", null);
                        if (!TextUtils.isEmpty(layoutName)) {
                            if (!layoutName.equalsIgnoreCase("vertical")) {
                                if (layoutName.equalsIgnoreCase("horizontal")) {
                                    dataScreenGroupLayout = DataScreenGroupLayout.horizontal;
                                } else {
                                    dataScreenGroupLayout = DataScreenGroupLayout.vertical;
                                }
                            } else {
                                dataScreenGroupLayout = DataScreenGroupLayout.vertical;
                            }
                        }
                        String title = DateFormatter.optString(optJSONObject, "title", null);
                        String subTitle = DateFormatter.optString(optJSONObject, "sub_title", null);
                        ArrayList arrayList2 = new ArrayList();
                        JSONArray optJSONArray = optJSONObject.optJSONArray("list");
                        // A missing or empty list leaves the group with an empty child list rather
                        // than null.
                        if (optJSONArray != null && optJSONArray.length() > 0) {
                            arrayList2 = parseDataScreenComponents(optJSONArray);
                        }
                        arrayList.add(new DataScreenGroupModel(dataScreenStyle, deeplink, dataScreenGroupLayout, title, subTitle, arrayList2));
                    } else if (dataScreenType == DataScreenType.card) {
                        String thumbImage = DateFormatter.optString(optJSONObject, "thumb_image", null);
                        String image = DateFormatter.optString(optJSONObject, "image", null);
                        // An empty thumbnail falls back to the full image, so a card with only
                        // "image" uses that URL for both.
                        if (TextUtils.isEmpty(thumbImage)) {
                            thumbImage = image;
                        }
                        arrayList.add(new DataScreenCardModel(dataScreenStyle, deeplink, thumbImage, image, DateFormatter.parseDate(DateFormatter.optString(optJSONObject, "expiry", null))));
                    } else if (dataScreenType == DataScreenType.event) {
                        String eventImage = DateFormatter.optString(optJSONObject, "image", null);
                        JSONObject optJSONObject2 = optJSONObject.optJSONObject("metadata");
                        // Metadata stays null when the event has no metadata object, and the event
                        // model is still added.
                        DataScreenMetaDataModel dataScreenMetaDataModel = null;
                        if (optJSONObject2 != null) {
                            int optInt2 = optJSONObject2.optInt("likes");
                            // Negative like counts are clamped, so -3 becomes 0; a missing count
                            // is already 0 from optInt's default.
                            if (optInt2 < 0) {
                                optInt2 = 0;
                            }
                            String category = DateFormatter.optString(optJSONObject2, "category", null);
                            String metaTitle = DateFormatter.optString(optJSONObject2, "title", null);
                            String str2 = metaTitle;
                            String location = DateFormatter.optString(optJSONObject2, "location", null);
                            String str3 = location;
                            String eventDate = DateFormatter.optString(optJSONObject2, "date", null);
                            String str4 = eventDate;
                            // optBoolean gives false for a missing key and also accepts the
                            // strings "true" and "false".
                            Boolean valueOf = Boolean.valueOf(optJSONObject2.optBoolean("liked"));
                            Boolean valueOf2 = Boolean.valueOf(optJSONObject2.optBoolean("can_check_in"));
                            Boolean valueOf3 = Boolean.valueOf(optJSONObject2.optBoolean("checked_in"));
                            // parseFriendActivities needs a non-null object, which this metadata
                            // object always is inside this branch.
                            ArrayList parseFriendActivities = parseFriendActivities(optJSONObject2);
                            // Description, time range and purchase are each optional and stay null
                            // when their sub-object is absent.
                            JSONObject optJSONObject3 = optJSONObject2.optJSONObject("description");
                            DataScreenMetaDataDescriptionModel dataScreenMetaDataDescriptionModel = null;
                            if (optJSONObject3 != null) {
                                String content = DateFormatter.optString(optJSONObject3, "content", null);
                                String str5 = content;
                                String details = DateFormatter.optString(optJSONObject3, "details", null);
                                String str6 = details;
                                dataScreenMetaDataDescriptionModel = new DataScreenMetaDataDescriptionModel(str5, str6, DateFormatter.optString(optJSONObject3, "deeplink", null));
                            }
                            JSONObject optJSONObject4 = optJSONObject2.optJSONObject("time");
                            DataScreenDateTimeRangeModel dataScreenDateTimeRangeModel = null;
                            if (optJSONObject4 != null) {
                                String start = DateFormatter.optString(optJSONObject4, "start", null);
                                String str7 = start;
                                String end = DateFormatter.optString(optJSONObject4, "end", null);
                                String str8 = end;
                                dataScreenDateTimeRangeModel = new DataScreenDateTimeRangeModel(str7, str8, DateFormatter.optString(optJSONObject4, "display", null));
                            }
                            JSONObject optJSONObject5 = optJSONObject2.optJSONObject("purchase");
                            DataScreenMetaDataPurchaseModel dataScreenMetaDataPurchaseModel = null;
                            if (optJSONObject5 != null) {
                                String purchaseTitle = DateFormatter.optString(optJSONObject5, "title", null);
                                String str9 = purchaseTitle;
                                String buttonTitle = DateFormatter.optString(optJSONObject5, "button_title", null);
                                String str10 = buttonTitle;
                                String purchaseDeeplink = DateFormatter.optString(optJSONObject5, "deeplink", null);
                                // parsePrice returns null when the purchase has no price object.
                                dataScreenMetaDataPurchaseModel = new DataScreenMetaDataPurchaseModel(str9, str10, purchaseDeeplink, parsePrice(optJSONObject5.optJSONObject("price")));
                            }
                            dataScreenMetaDataModel = new DataScreenMetaDataModel(optInt2, category, str2, str3, str4, valueOf, valueOf2, valueOf3, parseFriendActivities, dataScreenDateTimeRangeModel, dataScreenMetaDataDescriptionModel, dataScreenMetaDataPurchaseModel);
                        }
                        arrayList.add(new DataScreenEventModel(id, dataScreenStyle, deeplink, eventImage, dataScreenMetaDataModel));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null for null input; otherwise every field is optional, and each price stays null
     * when its object is missing.
     */
    public static BillHistoryModel parseBillHistory(JSONObject jSONObject) {
        BillHistoryModel billHistoryModel;
        if (jSONObject != null) {
            PriceModel parsePrice = parsePrice(jSONObject.optJSONObject("price"));
            PriceModel parsePrice2 = parsePrice(jSONObject.optJSONObject("paid"));
            String optString = jSONObject.optString("date");
            String optString2 = jSONObject.optString("id");
            boolean optBoolean = jSONObject.optBoolean("view");
            String optString3 = jSONObject.optString("type");
            BillType billType = BillType.regular;
            // optString returns an empty string, not null, for a missing key, so a missing or
            // unknown type keeps regular. Matching ignores case: "Pending Invoice" or "pending"
            // gives pending, and "sales" gives sales.
            if (!(optString3 == null || optString3.equalsIgnoreCase("regular") || optString3.equalsIgnoreCase("Regular Invoice"))) {
                if (optString3.equalsIgnoreCase("sales")) {
                    billType = BillType.sales;
                } else if (optString3.equalsIgnoreCase("Pending Invoice") || optString3.equalsIgnoreCase("pending")) {
                    billType = BillType.pending;
                }
            }
            String optString4 = jSONObject.optString("label");
            boolean optBoolean2 = jSONObject.optBoolean("show_price");
            jSONObject.optBoolean("paid");
            // An empty date falls back to paid_date before parsing.
            if (TextUtils.isEmpty(optString)) {
                optString = jSONObject.optString("paid_date");
            }
            jSONObject.optBoolean("upcoming");
            Date date = DateFormatter.parseDate(optString);
            PriceModel parsePrice3 = parsePrice(jSONObject.optJSONObject("correctedPrice"));
            PriceModel parsePrice4 = parsePrice(jSONObject.optJSONObject("adjustedFrom"));
            PriceModel parsePrice5 = parsePrice(jSONObject.optJSONObject("adjustedTo"));
            PriceModel parsePrice6 = parsePrice(jSONObject.optJSONObject("payNow"));
            // The bill period bounds come from their own UTC keys and go through the same
            // DateFormatter.parseDate as the bill date.
            Date billStart = DateFormatter.parseDate(jSONObject.optString("bill_start_utc"));
            Date billEnd = DateFormatter.parseDate(jSONObject.optString("bill_end_utc"));
            billHistoryModel = new BillHistoryModel(parsePrice, date, optString2, parsePrice2, optBoolean, billType, optString4, parsePrice3, parsePrice4, parsePrice5, optBoolean2, parsePrice6, billStart, billEnd);
        } else {
            billHistoryModel = null;
        }
        return billHistoryModel;
    }

    /**
     * Unlike the other list parsers, a non-object entry adds a null placeholder instead of being
     * skipped, so the result has exactly one element per array entry and indices line up with the
     * input.
     */
    public static ArrayList parseBoostAddons(JSONArray jSONArray) {
        BoostAddonModel boostAddonModel;
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    String optString = optJSONObject.optString("id");
                    // optDouble yields NaN when value is missing or not numeric, and optInt gives
                    // 0 for a missing order_id.
                    double optDouble = optJSONObject.optDouble("value");
                    String optString2 = optJSONObject.optString("unit");
                    PriceModel parsePrice = parsePrice(optJSONObject.optJSONObject("price"));
                    String optString3 = optJSONObject.optString("payment");
                    String optString4 = optJSONObject.optString("type");
                    String optString5 = optJSONObject.optString("date");
                    int optInt = optJSONObject.optInt("order_id");
                    boolean optBoolean = optJSONObject.optBoolean("recurrent");
                    String optString6 = optJSONObject.optString("app");
                    boolean optBoolean2 = optJSONObject.optBoolean("auto");
                    String imageUrl = DateFormatter.optString(optJSONObject, "boost_image_url", null);
                    String descriptionShort = DateFormatter.optString(optJSONObject, "description_short", null);
                    // DateFormatter helpers convert the date, type, unit and payment strings; for
                    // missing keys they receive the empty strings from optString.
                    Date date = DateFormatter.parseDate(optString5);
                    AddonType addonType = DateFormatter.parseAddonType(optString4);
                    UnitType unitType = DateFormatter.parseUnitType(optString2);
                    PaymentType paymentType = DateFormatter.parsePaymentType(optString3);
                    AppType appType = AppType.gentwo;
                    if (optString6 != null) {
                        optString6.equalsIgnoreCase("gentwo");
                    }
                    ArrayList arrayList2 = new ArrayList();
                    JSONObject optJSONObject2 = optJSONObject.optJSONObject("free");
                    // Each free.list entry is read as an object without a null check, so every
                    // entry must be an object; only its id is kept, as a plain string.
                    if (optJSONObject2 != null) {
                        JSONArray optJSONArray = optJSONObject2.optJSONArray("list");
                        if (optJSONArray != null) {
                            for (int i2 = 0; i2 < optJSONArray.length(); i2++) {
                                arrayList2.add(optJSONArray.optJSONObject(i2).optString("id"));
                            }
                        }
                    }
                    ArrayList arrayList3 = new ArrayList();
                    // Combo entries that are not objects are skipped, and each kept one becomes a
                    // type, value and unit triple.
                    JSONArray optJSONArray2 = optJSONObject.optJSONArray("combo");
                    if (optJSONArray2 != null) {
                        for (int i3 = 0; i3 < optJSONArray2.length(); i3++) {
                            JSONObject optJSONObject3 = optJSONArray2.optJSONObject(i3);
                            if (optJSONObject3 != null) {
                                AddonType comboType = DateFormatter.parseAddonType(optJSONObject3.optString("type"));
                                double optDouble2 = optJSONObject3.optDouble("value");
                                UnitType comboUnit = DateFormatter.parseUnitType(optJSONObject3.optString("unit"));
                                arrayList3.add(new BoostAddonComboModel(comboType, optDouble2, comboUnit));
                            }
                        }
                    }
                    // These flags go through readFlag, so both 1 and true count as set.
                    boolean readFlag = readFlag(optJSONObject, "unlimited");
                    boolean readFlag2 = readFlag(optJSONObject, "disabled");
                    String subtitle = DateFormatter.optString(optJSONObject, "subtitle", null);
                    String title = DateFormatter.optString(optJSONObject, "title", null);
                    boolean readFlag3 = readFlag(optJSONObject, "charged_upfront");
                    boostAddonModel = new BoostAddonModel(optString, addonType, optDouble, unitType, parsePrice, date, paymentType, optInt, optBoolean, appType, optBoolean2, arrayList2, imageUrl, descriptionShort, title, subtitle, readFlag, readFlag2, readFlag3, arrayList3);
                } else {
                    boostAddonModel = null;
                }
                arrayList.add(boostAddonModel);
            }
        }
        return arrayList;
    }

    /**
     * Returns null not only for null input but also when rate_list is missing, even if title and
     * price are present. The item's own RateModel carries only the price, and rate_list entries
     * that are not objects are dropped because parseRate returns null for them.
     */
    public static RateItemModel parseRateItem(JSONObject jSONObject) {
        if (jSONObject != null) {
            String optString = jSONObject.optString("title");
            String optString2 = jSONObject.optString("subtitle");
            String optString3 = jSONObject.optString("destination");
            // prefix is read as an int here, 0 if missing or non-numeric, whereas parseRate keeps
            // it as a string.
            int optInt = jSONObject.optInt("prefix");
            RateModel rateModel = new RateModel(null, null, null, parsePrice(jSONObject.optJSONObject("price")), null, null);
            JSONArray optJSONArray = jSONObject.optJSONArray("rate_list");
            if (optJSONArray != null) {
                ArrayList arrayList = new ArrayList();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    RateModel parseRate = parseRate(optJSONArray.optJSONObject(i));
                    if (parseRate != null) {
                        arrayList.add(parseRate);
                    }
                }
                return new RateItemModel(optString, optString3, optString2, optInt, rateModel, arrayList);
            }
        }
        return null;
    }

    /**
     * The argument must be non-null; a missing friend_activities object or like array yields an
     * empty list, and non-object friends are skipped.
     */
    public static ArrayList parseFriendActivities(JSONObject jSONObject) {
        ArrayList arrayList = new ArrayList();
        JSONObject optJSONObject = jSONObject.optJSONObject("friend_activities");
        if (optJSONObject != null) {
            JSONArray optJSONArray = optJSONObject.optJSONArray("like");
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                    if (optJSONObject2 != null) {
                        ArrayList arrayList2 = new ArrayList();
                        JSONArray optJSONArray2 = optJSONObject2.optJSONArray("nums");
                        if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                                // Numbers are kept as strings, and optString turns a non-string
                                // entry into its text form.
                                arrayList2.add(optJSONArray2.optString(i2));
                            }
                        }
                        // A missing fn or ln becomes an empty string.
                        arrayList.add(new ContactFriend(optJSONObject2.optString("fn"), optJSONObject2.optString("ln"), arrayList2));
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Returns null for null input, but a non-null rate must contain a price object because its
     * unit is read from that object without a check. For
     * {"prefix":"44","price":{"unit":"min","value":0.1}} the rate gets prefix "44", unit "min" and
     * price value 0.1; a missing mccmnc gives an empty list.
     */
    public static RateModel parseRate(JSONObject jSONObject) {
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject("price");
            return new RateModel(jSONObject.optString("title"), jSONObject.optString("prefix"), optJSONObject.optString("unit"), parsePrice(optJSONObject), jSONObject.optString("preferred"), parseMncMccList(jSONObject.optJSONArray("mccmnc")));
        }
        return null;
    }

    /**
     * Builds an item whose single rate comes from the same object's title, prefix, price and
     * mccmnc, with no rate list; like parseRate, it needs a price object whenever the input is
     * non-null.
     */
    public static RateItemModel parseRateItemWithRate(JSONObject jSONObject) {
        RateItemModel rateItemModel;
        if (jSONObject != null) {
            String optString = jSONObject.optString("title");
            String optString2 = jSONObject.optString("subtitle");
            String optString3 = jSONObject.optString("destination");
            int optInt = jSONObject.optInt("prefix");
            JSONObject optJSONObject = jSONObject.optJSONObject("price");
            rateItemModel = new RateItemModel(optString, optString3, optString2, optInt, new RateModel(jSONObject.optString("title"), jSONObject.optString("prefix"), optJSONObject.optString("unit"), parsePrice(optJSONObject), jSONObject.optString("preferred"), parseMncMccList(jSONObject.optJSONArray("mccmnc"))), null);
        } else {
            rateItemModel = null;
        }
        return rateItemModel;
    }

    /**
     * Expects a non-null response and reads the page from its result envelope, returning null when
     * result is absent. ttl_in_ms goes through optInt, so a value above 2147483647 is cut down by
     * the int conversion; missing components give an empty list.
     */
    public static DataScreenPageModel parseDataScreenPage(JSONObject jSONObject) {
        JSONObject optJSONObject = jSONObject.optJSONObject("result");
        if (optJSONObject != null) {
            return new DataScreenPageModel(optJSONObject.optInt("page"), optJSONObject.optInt("items_per_page"), optJSONObject.optInt("ttl_in_ms"), DateFormatter.parseDate(DateFormatter.optString(optJSONObject, "timestamp", null)), parseDataScreenComponents(optJSONObject.optJSONArray("components")));
        }
        return null;
    }

    /**
     * Returns null for null input; an empty unit falls back to unit_type, so {"unit_type":"mb"}
     * still supplies the unit.
     */
    public static ExtraAddonModel parseExtraAddon(JSONObject jSONObject) {
        if (jSONObject != null) {
            String optString = jSONObject.optString("id");
            double optDouble = jSONObject.optDouble("value");
            String optString2 = jSONObject.optString("unit");
            if (TextUtils.isEmpty(optString2)) {
                optString2 = jSONObject.optString("unit_type");
            }
            String str = optString2;
            PriceModel parsePrice = parsePrice(jSONObject.optJSONObject("price"));
            String optString3 = jSONObject.optString("payment");
            String optString4 = jSONObject.optString("type");
            String optString5 = jSONObject.optString("date");
            boolean optBoolean = jSONObject.optBoolean("recurrent");
            return new ExtraAddonModel(optString, DateFormatter.parseAddonType(optString4), optDouble, DateFormatter.parseUnitType(str), parsePrice, DateFormatter.parseDate(optString5), DateFormatter.parsePaymentType(optString3), optBoolean);
        }
        return null;
    }

    /**
     * Non-object entries are skipped, so the result can be shorter than the array, unlike with
     * parseBoostAddons.
     */
    public static ArrayList<ExtraAddonModel> parseExtraAddons(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    ExtraAddonModel parseExtraAddon = parseExtraAddon(optJSONObject);
                    if (parseExtraAddon != null) {
                        arrayList.add(parseExtraAddon);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Requires a non-null object; missing strings become empty and a missing kb becomes NaN
     * through optDouble.
     */
    public static GeneralAddonModel parseGeneralAddon(JSONObject jSONObject, boolean skipList) {
        ArrayList arrayList;
        String optString = jSONObject.optString("id");
        String optString2 = jSONObject.optString("title");
        String optString3 = jSONObject.optString("subtitle");
        String optString4 = jSONObject.optString("description_short");
        String optString5 = jSONObject.optString("description_full");
        PriceModel parsePrice = parsePrice(jSONObject.optJSONObject("price"));
        String optString6 = jSONObject.optString("payment");
        int optInt = jSONObject.optInt("order_id");
        String optString7 = jSONObject.optString("date");
        boolean optBoolean = jSONObject.optBoolean("action_available");
        boolean optBoolean2 = jSONObject.optBoolean("recurrent");
        // beta, advanced_payment and remind_user_nonprorated_charge accept 1 or true through
        // readFlag, while the other booleans use optBoolean only.
        boolean readFlag = readFlag(jSONObject, "beta");
        boolean readFlag2 = readFlag(jSONObject, "advanced_payment");
        boolean readFlag3 = readFlag(jSONObject, "remind_user_nonprorated_charge");
        String optString8 = jSONObject.optString("disclaimer");
        String optString9 = jSONObject.optString("sub_effect");
        String optString10 = jSONObject.optString("unsub_effect");
        String optString11 = jSONObject.optString("expiry_date");
        String optString12 = jSONObject.optString("start_date");
        boolean optBoolean3 = jSONObject.optBoolean("future");
        boolean optBoolean4 = jSONObject.optBoolean("current");
        boolean optBoolean5 = jSONObject.optBoolean("pending");
        String optString13 = jSONObject.optString("free_package");
        // These three package fields go through DateFormatter.optString with a null fallback
        // argument instead of using org.json's empty-string default.
        String blockedByPackage = DateFormatter.optString(jSONObject, "blocked_by_package", null);
        String blockedByPackageMessage = DateFormatter.optString(jSONObject, "blocked_by_package_message", null);
        String unsubscribePackage = DateFormatter.optString(jSONObject, "unsubscribe_package", null);
        double optDouble = jSONObject.optDouble("kb");
        Date expiryDate = DateFormatter.parseDate(optString11);
        Date date = expiryDate;
        String str = optString6;
        Date date2 = date;
        String str2 = optString5;
        Date startDate = DateFormatter.parseDate(optString12);
        EffectType subEffect = DateFormatter.parseEffectType(optString9);
        EffectType unsubEffect = DateFormatter.parseEffectType(optString10);
        String str3 = optString4;
        Date addonDate = DateFormatter.parseDate(optString7);
        PaymentType paymentType = DateFormatter.parsePaymentType(str);
        // Nested addon lists are only read one level deep.
        if (!skipList) {
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            // A missing or empty list yields null rather than an empty list, the same value a
            // skipped list gets.
            if (optJSONArray == null || optJSONArray.length() <= 0) {
                arrayList = null;
            } else {
                // Children are parsed with skipList true, so each child's own list is ignored and
                // stays null.
                arrayList = parseGeneralAddons(optJSONArray, true);
            }
        } else {
            arrayList = null;
        }
        String footer = DateFormatter.optString(jSONObject, "footer", null);
        String optionDescription = DateFormatter.optString(jSONObject, "option_description", null);
        boolean readFlag4 = readFlag(jSONObject, "current_charge_to_bill");
        return new GeneralAddonModel(optString, optString2, optString3, str3, str2, parsePrice, paymentType, optInt, optBoolean, optBoolean2, optString8, addonDate, subEffect, unsubEffect, date2, startDate, optBoolean3, optBoolean4, arrayList, optBoolean5, readFlag, optDouble, readFlag2, readFlag3, optString13, blockedByPackage, blockedByPackageMessage, unsubscribePackage, footer, optionDescription, readFlag4);
    }

    /**
     * Skips non-object entries and passes skipList unchanged to every element; a null array gives
     * an empty list.
     */
    public static ArrayList parseGeneralAddons(JSONArray jSONArray, boolean skipList) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(parseGeneralAddon(optJSONObject, skipList));
                }
            }
        }
        return arrayList;
    }

    /**
     * A missing mnc or mcc becomes 0 through optInt; non-object entries are skipped, and null
     * input gives an empty list.
     */
    public static ArrayList parseMncMccList(JSONArray jSONArray) {
        ArrayList arrayList = new ArrayList();
        if (jSONArray != null) {
            for (int i = 0; i < jSONArray.length(); i++) {
                JSONObject optJSONObject = jSONArray.optJSONObject(i);
                if (optJSONObject != null) {
                    arrayList.add(new MncMccModel(optJSONObject.optInt("mnc"), optJSONObject.optInt("mcc")));
                }
            }
        }
        return arrayList;
    }

    /**
     * Null input gives null, which is how every optional price in this class stays null. Missing
     * value or discount become NaN, and missing prefix or postfix become empty strings, so
     * {"value":5,"prefix":"$"} yields value 5.0, discount NaN, prefix "$" and postfix "".
     */
    public static PriceModel parsePrice(JSONObject jSONObject) {
        if (jSONObject != null) {
            return new PriceModel(jSONObject.optDouble("value"), jSONObject.optDouble("discount"), jSONObject.optString("prefix"), jSONObject.optString("postfix"));
        }
        return null;
    }

    /**
     * Null input gives null, and each missing text field becomes an empty string.
     */
    public static PromotionModel parsePromotion(JSONObject jSONObject) {
        if (jSONObject != null) {
            return new PromotionModel(jSONObject.optString("line1"), jSONObject.optString("line2"), jSONObject.optString("title"), jSONObject.optString("description"));
        }
        return null;
    }

    /**
     * An item is kept only when parseRateItem returns non-null, so an entry without rate_list is
     * dropped; a missing list still yields a container, with an empty item list.
     */
    public static RateContainerModel parseRateContainer(JSONObject jSONObject) {
        if (jSONObject != null) {
            String optString = jSONObject.optString("title");
            String optString2 = jSONObject.optString("subtitle");
            JSONArray optJSONArray = jSONObject.optJSONArray("list");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    RateItemModel parseRateItem = parseRateItem(optJSONArray.optJSONObject(i));
                    if (parseRateItem != null) {
                        arrayList.add(parseRateItem);
                    }
                }
            }
            return new RateContainerModel(optString, optString2, arrayList);
        }
        return null;
    }

    /**
     * str names the sub-object to read and usageType is attached to the result unchanged, so one
     * parser serves several usage kinds; null input or a missing sub-object gives null.
     */
    public static UsageDataModel parseUsageData(JSONObject jSONObject, String str, UsageType usageType) {
        if (jSONObject != null) {
            JSONObject optJSONObject = jSONObject.optJSONObject(str);
            if (optJSONObject != null) {
                int optInt = optJSONObject.optInt("left");
                int optInt2 = optJSONObject.optInt("used");
                String optString = optJSONObject.optString("unit");
                // An empty unit falls back to unit_type, as in parseExtraAddon; left, used and
                // section_min_value default to 0.
                if (TextUtils.isEmpty(optString)) {
                    optString = optJSONObject.optString("unit_type");
                }
                return new UsageDataModel(optInt, optInt2, DateFormatter.parseUnitType(optString), usageType, optJSONObject.optInt("section_min_value"), optJSONObject.optBoolean("prorated"), optJSONObject.optString("description"));
            }
        }
        return null;
    }
}
