/*
 * Declares the calls that record daily pack, giveaway and movie section interactions. GiveawayMeta
 * carries one giveaway's details, and toMap turns them into the attribute map that these events
 * send.
 */
package app.analytics.content

interface ContentTracker {
    fun trackDailyPackViewed()
    fun trackDailyPackClosed()
    fun trackDailyPackEvent(attributes: Map<String, Any?>?)
    fun trackDailyPackSeeAllEvents(legacyTags: Map<String, Any?>)
    fun trackGiveawayUnlockRequested(giveawayEvent: GiveawayMeta)
    fun trackGiveawayUnlocked(giveawayEvent: GiveawayMeta)
    fun trackDailyPackSectionSeeAll(section: String)
    fun trackGiveawayLinkClicked()
    fun trackMoviesSectionSeeAll(section: String)

    data class GiveawayMeta(
        val id: String?,
        val name: String,
        val sectionName: String?,
        val position: Int,
        val category: String,
        val date: String
    ) {
        // The name field is left out of this map, so DailyPackTracker passes name to
        // ClevertapUtils separately. Position goes in unchanged, so 3 stays 3 under
        // contentPosition.
        fun toMap() = mapOf(
            "giveAwayContentId" to id,
            "sectionName" to sectionName,
            "contentPosition" to position,
            "giveAwayType" to category,
            "giveAwayDate" to date
        )
    }
}
