/*
 * Declares the quest-page analytics events that UI code reports. Pop-up events accept a null
 * title, while icon, title and claim clicks require one.
 */
package app.quest.tracking

interface QuestEventTracker {
    fun trackQuestsPageLoaded()
    fun trackChallengeIconClicked(title: String)
    fun trackChallengeTitleViewed(title: String)
    fun trackClaimOrSpinClicked(title: String, reward: String, isClaim: Boolean)
    fun trackWinPopupAwesomeClicked(title: String?)
    fun trackWinPopupShareClicked(title: String?)
    fun trackDescPopupGotItClicked(title: String?)
    fun trackFeedbackLinkClicked()
    fun trackChallengeDescPopupShown(title: String?)
    fun trackDirectRewardPopupShown(title: String?)
}
