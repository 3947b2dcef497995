/*
 * Reports quest-page analytics events. The page load and the feedback link go through
 * AnalyticsTracker with string resource ids. Clicks and pop-up displays go to ClevertapUtils as an
 * Item with Owner.CX and a property map, and every such map carries the challenge title under
 * "Quest Challenge Name". The class holds no state, so each method can be called on its own
 * whenever the matching UI event happens.
 */
package app.quest.tracking

import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R
import analytics.AnalyticsTracker

class CleverTapQuestTracker : QuestEventTracker {

    /**
     * A page load is recorded twice: once as a viewLoaded action through AnalyticsTracker, then
     * once as a CleverTap page load with no extra properties.
     */
    override fun trackQuestsPageLoaded() {
        AnalyticsTracker.track(
            R.string.badge_load_page,
            56,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null, null
        )
        ClevertapUtils.trackPageLoaded(Item.Quests, Owner.CX, null)
    }

    override fun trackChallengeIconClicked(title: String) {
        ClevertapUtils.trackItemClicked(
            Item.Icon,
            Owner.CX,
            mapOf(
                "Button Name" to "Challenge icon",
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title
            )
        )
    }

    /**
     * Although named as a view, this is reported as an item click with Item.Text.
     */
    override fun trackChallengeTitleViewed(title: String) {
        ClevertapUtils.trackItemClicked(
            Item.Text,
            Owner.CX,
            mapOf(
                "Button Name" to "Challenge title",
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title
            )
        )
    }

    /**
     * isClaim picks the button name, "Claim reward" when true and "Spin & Win" when false. The
     * reward is sent in both cases.
     */
    override fun trackClaimOrSpinClicked(title: String, reward: String, isClaim: Boolean) {
        ClevertapUtils.trackItemClicked(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to if (isClaim) "Claim reward" else "Spin & Win",
                "Item Location" to "Quest Page",
                "Quest Challenge Name" to title,
                "Quest Reward" to reward
            )
        )
    }

    /**
     * A null title is put into the map as it is, so the property value may be null.
     */
    override fun trackWinPopupAwesomeClicked(title: String?) {
        ClevertapUtils.trackItemClicked(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to "Awesome",
                "Button Position" to "Primary Button",
                "Item Location" to "Quest challenge win text pop up Primary Button",
                "Quest Challenge Name" to title
            )
        )
    }

    override fun trackWinPopupShareClicked(title: String?) {
        ClevertapUtils.trackItemClicked(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to "Share the joy",
                "Button Position" to "Secondary Button",
                "Item Location" to "Quest challenge win text pop up Secondary Button",
                "Quest Challenge Name" to title
            )
        )
    }

    override fun trackDescPopupGotItClicked(title: String?) {
        ClevertapUtils.trackItemClicked(
            Item.Button,
            Owner.CX,
            mapOf(
                "Button Name" to "Got it",
                "Item Location" to "Quest challenge description pop up",
                "Quest Challenge Name" to title
            )
        )
    }

    /**
     * The feedback link is recorded only through AnalyticsTracker, as a click under the badge page
     * resource, and not in CleverTap.
     */
    override fun trackFeedbackLinkClicked() {
        AnalyticsTracker.trackAction(
            R.string.badge_load_page, R.string.badge_click_feedback_link, 40,
            UserAction.click, ViewIdentifierType.uuid, null
        )
    }

    /**
     * Pop-up displays use trackItemShown rather than a click event.
     */
    override fun trackChallengeDescPopupShown(title: String?) {
        ClevertapUtils.trackItemShown(
            Item.QuestsChallengeDescPopup,
            Owner.CX,
            mapOf("Quest Challenge Name" to title)
        )
    }

    override fun trackDirectRewardPopupShown(title: String?) {
        ClevertapUtils.trackItemShown(
            Item.QuestsDirectRewardPopup,
            Owner.CX,
            mapOf("Quest Challenge Name" to title)
        )
    }
}
