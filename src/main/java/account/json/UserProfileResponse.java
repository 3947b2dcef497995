/*
 * Turns one account-profile JSON object into a UserProfileModel, held in the final profile field.
 * The constructor reads the top-level strings first. It then visits each optional nested object in
 * turn and builds that object's sub-model only when the object is present, leaving it null
 * otherwise. Seven of those sub-models are also kept in public fields. The profile is built last,
 * so it receives them (the dialog details through accountAccessibility) together with the local
 * email, address, card, lockdown, price and rewards models. Missing keys fall back to org.json's
 * opt defaults or to the default passed to DateFormatter.getString.
 */
package account.json;

import com.alsabex.api.model.account.AccountAccessibilityDetails;
import com.alsabex.api.model.account.AccountAccessibilityModel;
import com.alsabex.api.model.account.AddressModel;
import com.alsabex.api.model.account.BoostRewards;
import com.alsabex.api.model.account.CreditCardInfo;
import com.alsabex.api.model.account.CreditCardType;
import com.alsabex.api.model.account.EmailModel;
import com.alsabex.api.model.account.EmailVerification;
import com.alsabex.api.model.account.GameBannerModel;
import com.alsabex.api.model.account.GoldenCircleModel;
import com.alsabex.api.model.account.LockdownModel;
import com.alsabex.api.model.account.PriceModel;
import com.alsabex.api.model.account.UserProfileModel;
import com.alsabex.api.model.circlesswitch.CirclesSwitchModel;
import com.alsabex.api.model.circleszero.CirclesZeroModel;
import com.alsabex.api.model.circleszero.RoamingIDDModel;

import device.DateFormatter;

import base.BaseResponse;

import java.util.Date;

import org.json.JSONObject;

public final class UserProfileResponse extends BaseResponse {

    /**
     * Assigned once, as the constructor's final step, after every nested model below has been
     * parsed.
     */
    public final UserProfileModel profile;
    /**
     * Like the fields below it, this stays null unless its nested JSON object is present, and it
     * is kept here as well as passed into profile.
     */
    public GoldenCircleModel goldenCircle;
    public GameBannerModel gameBanner;
    public CirclesSwitchModel circlesSwitch;
    public CirclesZeroModel circlesZero;
    /**
     * Reaches profile only inside accountAccessibility; it stays null when dialog_details is
     * missing or empty, even if the outer object has content.
     */
    public AccountAccessibilityDetails accessibilityDetails;
    public AccountAccessibilityModel accountAccessibility;
    public RoamingIDDModel roamingIdd;

    public UserProfileResponse(JSONObject json) {
        // Each top-level string passes null as the getString fallback for an absent key.
        String firstName = DateFormatter.getString(json, "first_name", null);
        String middleName = DateFormatter.getString(json, "middle_name", null);
        String lastName = DateFormatter.getString(json, "last_name", null);
        String picture = DateFormatter.getString(json, "app_picture", null);
        String customerIdentifier = DateFormatter.getString(json, "customer_identifier", null);
        String dob = DateFormatter.getString(json, "dob", null);

        // optJSONObject yields null when the key is missing or is not an object, so emailModel
        // stays null in that case.
        JSONObject emailObj = json.optJSONObject("email");
        EmailModel emailModel = null;
        if (emailObj != null) {
            // optBoolean and optString fall back to false and to an empty string when a key is
            // absent.
            boolean canEdit = emailObj.optBoolean("can_edit");
            boolean visible = emailObj.optBoolean("visible");
            String emailAddress = emailObj.optString("value");
            String emailStatusString = emailObj.optString("status");

            // Starts as none and is replaced only when the status text equals, ignoring case, the
            // toString of one of three enum constants; any other text keeps none.
            EmailVerification emailStatus = EmailVerification.none;
            if (emailStatusString != null) {
                // The constants are tried in the order done, failed, pending, and the first match
                // wins.
                EmailVerification status = EmailVerification.verification_done;
                if (emailStatusString.equalsIgnoreCase(status.toString())) {
                    emailStatus = status;
                } else {
                    status = EmailVerification.verification_failed;
                    if (emailStatusString.equalsIgnoreCase(status.toString())) {
                        emailStatus = status;
                    } else {
                        status = EmailVerification.verification_pending;
                        if (emailStatusString.equalsIgnoreCase(status.toString())) {
                            emailStatus = status;
                        }
                    }
                }
            }

            // Unlike value and status, source goes through getString with a null fallback.
            String source = DateFormatter.getString(emailObj, "source", null);
            emailModel = new EmailModel(canEdit, visible, emailAddress, emailStatus, source);
        }
        AddressModel addressModel = null;
        JSONObject billingAddObj = json.optJSONObject("billing_address");
        if (billingAddObj != null) {
            // Every address part uses optString, so a missing part becomes an empty string rather
            // than null.
            String streetBuildingName = billingAddObj.optString("street_building_name");
            String unitNo = billingAddObj.optString("unit_no");
            String floorNo = billingAddObj.optString("floor_no");
            String hseBlkTower = billingAddObj.optString("hse_blk_tower");
            String pinCode = billingAddObj.optString("zip_code");
            String city = billingAddObj.optString("city");
            String country = billingAddObj.optString("country");
            String state = billingAddObj.optString("state");
            String suburb = billingAddObj.optString("suburb");
            String street_building_number = billingAddObj.optString("street_building_number");
            boolean canEdit = billingAddObj.optBoolean("can_edit");
            boolean visible = billingAddObj.optBoolean("visible");
            // The argument order differs from the read order: city and country come before the
            // zip_code value, and suburb comes before state. Keep it aligned with AddressModel's
            // constructor when editing.
            addressModel = new AddressModel(streetBuildingName, unitNo, floorNo, hseBlkTower, city,
                    country, pinCode, suburb, state, street_building_number, canEdit, visible);
        }
        CreditCardInfo creditCardInfo = null;
        JSONObject creditCardObj = json.optJSONObject("credit_card");
        if (creditCardObj != null) {
            boolean canEdit = creditCardObj.optBoolean("can_edit");
            boolean visible = creditCardObj.optBoolean("visible");
            // The paytype text is mapped to a CreditCardType by DateFormatter.parseCreditCardType.
            CreditCardType paytype = DateFormatter.parseCreditCardType(creditCardObj.optString("paytype"));
            String lastFourDigits = creditCardObj.optString("last_four_digits");
            String bankName = DateFormatter.getString(creditCardObj, "bank_name", null);
            // CreditCardInfo takes visible before canEdit, the reverse of the read order.
            creditCardInfo = new CreditCardInfo(lastFourDigits, paytype, visible, canEdit, bankName);
        }
        JSONObject telcoObj = json.optJSONObject("telco");
        if (telcoObj != null) {
            String telcoName = DateFormatter.getString(telcoObj, "name", null);
            String contractEndDate = DateFormatter.getString(telcoObj, "contract_end_date", null);
        }
        BoostRewards boostRewards = null;
        JSONObject boostRewardsObj = json.optJSONObject("boost_rewards");
        if (boostRewardsObj != null) {
            // purchase_allowed is read through AccountParser.readFlag rather than optBoolean.
            boolean purchaseAllowed = AccountParser.readFlag(boostRewardsObj, "purchase_allowed");
            String buttonIconUrl = DateFormatter.getString(boostRewardsObj, "button_icon_url", null);
            boostRewards = new BoostRewards(purchaseAllowed, buttonIconUrl);
        }
        LockdownModel lockdown = null;
        JSONObject lockObj = json.optJSONObject("lockdown");
        if (lockObj != null) {
            // enabled is numeric and any value above zero counts as on. So 1 gives true, while 0,
            // a negative number or a missing key (optInt default 0) gives false.
            boolean enabled = lockObj.optInt("enabled") > 0;
            String message = lockObj.optString("message");
            String title = lockObj.optString("title");
            // LockdownModel takes title before message.
            lockdown = new LockdownModel(title, message, enabled);
        }
        // Stays false unless port_in is present and its visible flag is true.
        boolean portInShown = false;
        JSONObject portInObj = json.optJSONObject("port_in");
        if (portInObj != null) {
            portInShown = portInObj.optBoolean("visible");
        }
        PriceModel roamingPrice = null;
        JSONObject priceObj = json.optJSONObject("roaming");
        if (priceObj != null) {
            // The whole roaming object is handed to AccountParser.parsePrice; without it
            // roamingPrice stays null.
            roamingPrice = AccountParser.parsePrice(priceObj);
        }
        // optString gives an empty string, not null, when the number is missing.
        String serviceInstanceNumber = json.optString("service_instance_number");
        // Unlike the other strings, a missing plan_name falls back to NonCircles.
        String planName = DateFormatter.getString(json, "plan_name", "NonCircles");
        // termination_date is read with a null fallback and then parsed by
        // DateFormatter.parseDate.
        Date terminationDate = DateFormatter.parseDate(DateFormatter.getString(json, "termination_date", null));
        JSONObject switchObj = json.optJSONObject("circles_switch_details");
        if (switchObj != null) {
            boolean upgradeBannerAvailable = switchObj.optBoolean("upgrade_banner_available");
            // optLong gives 0 when the key is missing.
            long upgradeBannerUntilMs = switchObj.optLong("upgrade_banner_available_until_ms");
            boolean portInBannerAvailable = switchObj.optBoolean("port_in_banner_available");
            boolean portInPending = switchObj.optBoolean("port_in_pending");
            // The same object is stored in the field and passed into profile.
            circlesSwitch = new CirclesSwitchModel(upgradeBannerAvailable, upgradeBannerUntilMs, portInBannerAvailable, portInPending);
        }
        Date suspensionEndDate = null;
        String suspensionEndDateString = json.optString("suspension_end_date");
        if (suspensionEndDateString != null) {
            suspensionEndDate = DateFormatter.parseDate(suspensionEndDateString);
        }
        JSONObject circlesZeroBannerJson = json.optJSONObject("circles_zero_details");
        if (circlesZeroBannerJson != null) {
            boolean bannerAvailable = circlesZeroBannerJson.optBoolean("banner_available");
            String bannerTitle = DateFormatter.getString(circlesZeroBannerJson, "banner_title", null);
            String bannerSubtitle = DateFormatter.getString(circlesZeroBannerJson, "banner_subtitle", null);
            String bannerButton = DateFormatter.getString(circlesZeroBannerJson, "banner_button", null);
            String bannerDeeplink = DateFormatter.getString(circlesZeroBannerJson, "banner_deeplink", null);
            // CirclesZeroModel takes the availability flag between the button text and the
            // deeplink.
            circlesZero = new CirclesZeroModel(bannerTitle, bannerSubtitle, bannerButton, bannerAvailable, bannerDeeplink);
        }

        /**
         * Game Banner model
         * */
        final JSONObject banner = json.optJSONObject("banner");
        if (banner != null) {
            String bannerImage = DateFormatter.getString(banner, "image_url", null);
            String bannerFullScreenImage = DateFormatter.getString(banner, "fullscreen_image_url", null);
            String bannerDeeplink = DateFormatter.getString(banner, "deeplink", null);
            // GameBannerModel takes the deeplink before the full-screen image URL.
            gameBanner = new GameBannerModel(bannerImage, bannerDeeplink, bannerFullScreenImage);
        }

        /**
         * Accessibility model
         * */
        final JSONObject accountAccessibilityJson = json.optJSONObject("account_accessibility");
        // An absent or empty account_accessibility object ({} has length 0) leaves both
        // accessibility fields null.
        if (accountAccessibilityJson != null && accountAccessibilityJson.length() > 0) {
            boolean dialogRestrict = AccountParser.readFlag(accountAccessibilityJson, "dialog_restrict");

            final JSONObject dialogDetailsJson = accountAccessibilityJson.optJSONObject("dialog_details");
            // Dialog details are optional; when they are missing or empty, accessibilityDetails
            // stays null.
            if (dialogDetailsJson != null && dialogDetailsJson.length() > 0) {
                final String image = DateFormatter.getString(dialogDetailsJson, "image", null);
                final String title = DateFormatter.getString(dialogDetailsJson, "title", null);
                final String subTitle = DateFormatter.getString(dialogDetailsJson, "subtitle", null);
                final String button = DateFormatter.getString(dialogDetailsJson, "button", null);
                final String deeplink = DateFormatter.getString(dialogDetailsJson, "deeplink", null);
                 accessibilityDetails = new AccountAccessibilityDetails(image, title, subTitle, button, deeplink);
            }

            // Built whenever the outer object has content, with null details if none were parsed.
            accountAccessibility = new AccountAccessibilityModel(dialogRestrict, accessibilityDetails);
        }

        final JSONObject diddBanner = json.optJSONObject("roaming_idd_details");
        if (diddBanner != null) {
            boolean available = diddBanner.optBoolean("available");
            String title = DateFormatter.getString(diddBanner, "title", null);
            String subTitle = DateFormatter.getString(diddBanner, "subtitle", null);
            String button = DateFormatter.getString(diddBanner, "button", null);
            String deeplink = DateFormatter.getString(diddBanner, "deeplink", null);
            // RoamingIDDModel takes available between button and deeplink, as CirclesZeroModel
            // does.
            roamingIdd = new RoamingIDDModel(title, subTitle, button, available, deeplink);
        }

        //golden circle
        final String status = DateFormatter.getString(json, "account_status", null);
        final boolean isGoldenCircle = AccountParser.readFlag(json, "isGoldenCircle");
        final String addonId = DateFormatter.getString(json, "goldenCircleAddonID", null);
        final JSONObject goldCircleDetailJson = json.optJSONObject("goldenCircleDetails");
        if (goldCircleDetailJson != null) {
            final String durationString = DateFormatter.getString(goldCircleDetailJson, "durationString", null);
            // The addon id used for goldenCircle comes from the addonID key inside the details
            // object.
            final String goldenCardAddonId = DateFormatter.getString(goldCircleDetailJson, "addonID", null);
            final boolean isSubscribed = AccountParser.readFlag(goldCircleDetailJson, "subscribed");
            // expiry is read as text with a null fallback and parsed by DateFormatter.parseDate.
            final Date expiryTime = DateFormatter.parseDate(DateFormatter.getString(goldCircleDetailJson, "expiry", null));
            goldenCircle = new GoldenCircleModel(goldenCardAddonId, durationString, expiryTime, isSubscribed);
        }
        // Built last so that every sub-model above is already settled; any sub-model whose JSON
        // was missing is passed as null, and account_status goes in as status.
        profile = new UserProfileModel(firstName, middleName, lastName, emailModel, addressModel,
                creditCardInfo, lockdown, portInShown, roamingPrice, serviceInstanceNumber, planName,
                terminationDate, circlesSwitch, boostRewards, suspensionEndDate, circlesZero, accountAccessibility, roamingIdd, status, gameBanner, goldenCircle, customerIdentifier, dob, picture);
    }

    @Override
    public final String toString() {
        // Returns an empty string rather than any profile content.
        return "";
    }
}
