package app.analytics.profile

import analytics.AnalyticsTracker
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

/**
 * Only the profile view and the buy-device click also go to AnalyticsTracker. Every other method
 * here reports through ClevertapUtils alone.
 */
class ProfileAnalytics : ProfileTracker {
    override fun trackProfileViewed() {
        AnalyticsTracker.trackScreen(
            R.string.view_profile,
            ViewIdentifierType.uuid,
            action = UserAction.viewLoaded
        )

        /** Fire clevertap events for View content */
        ClevertapUtils.f(Item.Profile, Owner.Growth, null)
    }

    /**
     * Uses Owner.Telco, unlike the Owner.Growth used by every other profile event.
     */
    override fun trackBuyDeviceClicked() {
        AnalyticsTracker.trackEvent(
            R.string.view_profile, R.string.profile_buy_device,
            ViewIdentifierType.uuid,
            action = UserAction.click
        )

        /** Fire clevertap events for Buy device buttons */
        ClevertapUtils.n(Item.ProfileBuyDevice, Owner.Telco, null)
    }

    /**
     * Plain clicks share Item.Button, so the "Button Name" value is the only thing telling them
     * apart. Keep these labels distinct.
     */
    override fun trackPortNumberClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Port Number"))
    }

    /** The profile's menu rows that open another screen (FragmentEventObserver case 7). */
    override fun trackPlanRenewal() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Plan Renewal")) }
    override fun trackPinChange() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Change PIN")) }
    override fun trackGetNewSim() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Get New SIM")) }
    override fun trackTopUp() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Top Up")) }
    override fun trackPlanSubscription() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Plan Subscription")) }
    override fun trackUpgradePostpaid() { ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Upgrade Postpaid")) }

    override fun trackChangeNumberClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Change Number"))
    }

    /**
     * Text fields reuse the "Button Name" key rather than a field-specific key.
     */
    override fun trackNicknameFieldClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.TextField, Owner.Growth, mapOf("Button Name" to "Nickname"))
    }

    override fun trackEmailFieldClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.TextField, Owner.Growth, mapOf("Button Name" to "Email Address"))
    }

    /**
     * The full edited text is sent unchanged as the attribute value.
     */
    override fun trackNicknameEdited(nickname: String) {
        /** Fire clevertap events for profile edits */
        ClevertapUtils.o(Item.ProfileEditNickname, Owner.Growth, mapOf("Text Content" to nickname))
    }

    override fun trackEmailEdited(email: String) {
        /** Fire clevertap events for profile edits */
        ClevertapUtils.o(Item.ProfileEditEmail, Owner.Growth, mapOf("Text Content" to email))
    }

    override fun trackSettingsClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Settings"))
    }

    override fun trackEditCardClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Edit Credit/Debit Card Details"))
    }

    override fun trackEditBillAddressClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Edit Bill Address"))
    }

    override fun trackEditPersonalDetailsClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Edit Personal Details"))
    }

    override fun trackLogoutClicked() {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Logout"))
    }

    /**
     * Records the Save click first, then passes both profile values on in a separate call.
     */
    override fun trackProfileSaved(email: String?, nickname: String) {
        /** Fire clevertap events for other profile clicks */
        ClevertapUtils.n(Item.Button, Owner.Growth, mapOf("Button Name" to "Save"))

        // email may be null and then goes into the map as a null value rather than being left out.
        ClevertapUtils.l(mapOf("Nickname" to nickname, "Email" to email))
    }
}
