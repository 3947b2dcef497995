/*
 * Reports help-screen events to analytics. Each method sends one event through
 * AnalyticsTracker.track, AnalyticsTracker.trackByName or v0_2.trackScreenEvent, identified by
 * string resources and carrying an attribute map where there is data to attach. Apart from
 * trackSectionViewed and trackCategoryViewed, each method then records a matching ClevertapUtils
 * event under Owner.CX. Methods keep no state between calls and can be called in any order.
 */
package app.help.tracking

import analytics.AnalyticsTracker
import android.content.Context
import androidx.appcompat.widget.v0_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.instrumentation.clevertap.ClevertapUtils
import com.alsabex.instrumentation.clevertap.Item
import com.alsabex.instrumentation.clevertap.Owner
import com.kddi.kdla.jp.R

/**
 * The context is used only by trackSearchResults, to resolve resource ids into the strings that
 * trackByName expects.
 */
class HelpTrackerImpl(
    private val context: Context
) : HelpTracker {

    /**
     * Sends a view-loaded event with a null parent list and a null attribute map. It is the only
     * method here that calls ClevertapUtils.trackView rather than trackClick.
     */
    override fun trackTelcoHelpViewed() {
        AnalyticsTracker
            .track(
                R.string.help_page_id,
                56,
                UserAction.viewLoaded,
                ViewIdentifierType.uuid,
                null,
                null
            )
        ClevertapUtils.trackView(Item.HelpTelco, Owner.CX, null)
    }


    /**
     * Passes the help page id and the email item id to v0_2.trackScreenEvent. trackSearchClick,
     * trackVoicemailClick and trackLiveChatClick follow the same shape with their own item ids.
     */
    override fun trackEmailClick() {
        v0_2
            .trackScreenEvent(
                R.string.help_page_id,
                R.string.help_email_item,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
            )
        ClevertapUtils.trackClick(Item.HelpEmail, Owner.CX, null)
    }

    /**
     * The id is sent as its decimal string, and the type gets a "zendesk" prefix with no
     * separator. For example, id 42 with idType "Article" gives identifier "42" and identifierType
     * "zendeskArticle".
     */
    override fun trackDynamicFaqClick(dynamicFaqId: Long, idType: String) {
        AnalyticsTracker
            .track(
                R.string.dynamic_faq_id,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_page_id),
                mapOf(
                    "identifier" to dynamicFaqId.toString(),
                    "identifierType" to "zendesk$idType"
                )
            )
        ClevertapUtils.trackClick(Item.HelpDynamicFaq, Owner.CX, null)
    }

    /**
     * The parent list holds help_article_page_html, not the help_article_page_id used by
     * trackArticleClick, although both send the same articleId and articleName keys.
     */
    override fun trackNeedMoreClick(articleId: Long, articleName: String) {
        AnalyticsTracker
            .track(
                R.string.help_need_more,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_article_page_html),
                mutableMapOf("articleId" to articleId.toString(), "articleName" to articleName)
            )
        ClevertapUtils.trackClick(Item.HelpNeedMore, Owner.CX, null)
    }

    /**
     * The parameter is a list of result identifiers despite its name. For ["12", "34"], two maps
     * are built, each with identifierId and with identifierType set to helpSearchResult's name,
     * and they are spread as varargs. An empty list still sends the event with no result maps and
     * still records the click.
     */
    override fun trackSearchResults(map: ArrayList<String>) {
        val searchResults = context.getString(R.string.help_search_results)
        val pageIds = listOf(context.getString(R.string.help_page_id))
        val results = map.map {
            mapOf("identifierId" to it, "identifierType" to ViewIdentifierType.helpSearchResult.name)
        }.toTypedArray()
        AnalyticsTracker.trackByName(
            searchResults,
            ViewIdentifierType.uuid,
            null,
            UserAction.click,
            pageIds,
            *results
        )
        ClevertapUtils.trackClick(Item.SearchResult, Owner.CX, null)
    }

    override fun trackCategoryClick(helpCategoryId: Long, helpCategoryName: String) {
        AnalyticsTracker
            .track(
                R.string.help_category_click,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_category_id),
                mutableMapOf("categoryId" to helpCategoryId.toString(),
                    "categoryName" to helpCategoryName)
            )
        ClevertapUtils.trackClick(Item.HelpCategoryClick, Owner.CX, null)
    }

    /**
     * The raw query text is sent as identifierId, tagged with helpSearch's name as identifierType.
     */
    override fun trackSearchSubmit(query: String) {
        AnalyticsTracker
            .track(
                R.string.help_search_submit,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_page_id),
                mapOf("identifierId" to query, "identifierType" to ViewIdentifierType.helpSearch.name)
            )
        ClevertapUtils.trackClick(Item.SearchSubmit, Owner.CX, null)
    }

    /**
     * The category id and name arrive as parameters but are sent under subcategoryId and
     * subcategoryName, with help_section_id as the parent.
     */
    override fun trackSectionClick(helpCategoryId: Long, helpCategoryName: String) {
        AnalyticsTracker
            .track(
                R.string.help_section_click,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_section_id),
                mutableMapOf("subcategoryId" to helpCategoryId.toString(),
                    "subcategoryName" to helpCategoryName)
            )
        ClevertapUtils.trackClick(Item.HelpSectionClick, Owner.CX, null)
    }

    override fun trackArticleClick(articleId: Long, articleName: String) {
        AnalyticsTracker
            .track(
                R.string.help_article_click,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_article_page_id),
                mutableMapOf("articleId" to articleId.toString(), "articleName" to articleName)
            )
        ClevertapUtils.trackClick(Item.HelpArticleClick, Owner.CX, null)
    }

    /**
     * Unlike trackTelcoHelpViewed, this passes an empty map instead of null, and no ClevertapUtils
     * event is recorded. trackCategoryViewed does the same for the category id.
     */
    override fun trackSectionViewed() {
        AnalyticsTracker
            .track(
                R.string.help_section_id,
                24,
                UserAction.viewLoaded,
                ViewIdentifierType.uuid,
                null,
                LinkedHashMap<String, String>()
            )
    }

    override fun trackSearchClick() {
        v0_2
            .trackScreenEvent(
                R.string.help_page_id,
                R.string.help_search_click,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
            )
        ClevertapUtils.trackClick(Item.SearchClick, Owner.CX, null)
    }

    override fun trackVoicemailClick() {
        v0_2
            .trackScreenEvent(
                R.string.help_page_id,
                R.string.help_voicemail_item,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
            )
        ClevertapUtils.trackClick(Item.HelpVoicemail, Owner.CX, null)
    }

    /**
     * Sends the same subcategory keys as trackSectionClick under a different event id, and records
     * the click as Item.SearchCantFind.
     */
    override fun trackSectionFooterClick(helpCategoryId: Long, helpCategoryName: String) {
        AnalyticsTracker
            .track(
                R.string.help_section_footer_click,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_section_id),
                mutableMapOf("subcategoryId" to helpCategoryId.toString(),
                    "subcategoryName" to helpCategoryName)
            )
        ClevertapUtils.trackClick(Item.SearchCantFind, Owner.CX, null)
    }

    override fun trackCategoryViewed() {
        AnalyticsTracker.track(
            R.string.help_category_id,
            24,
            UserAction.viewLoaded,
            ViewIdentifierType.uuid,
            null,
            LinkedHashMap<String, String>()
        )
    }

    override fun trackLiveChatClick() {
        v0_2
            .trackScreenEvent(
                R.string.help_page_id,
                R.string.help_livechat_item,
                40,
                UserAction.click,
                ViewIdentifierType.uuid,
                null
            )
        ClevertapUtils.trackClick(Item.HelpLiveChat, Owner.CX, null)
    }

    /**
     * Attaches an empty attribute map, since the click carries no identifier beyond its event and
     * parent page ids.
     */
    override fun trackContactUsClick() {
        AnalyticsTracker
            .track(
                R.string.help_contact_us,
                8,
                UserAction.click,
                ViewIdentifierType.uuid,
                listOf(R.string.help_page_id),
                LinkedHashMap<String, String>()
            )
        ClevertapUtils.trackClick(Item.HelpContactUs, Owner.CX, null)
    }
}
