/*
 * Declares the analytics events the help screens report: page views, item clicks, search activity
 * and category, section or article selection, keyed by Long ids and display names.
 */
package app.help.tracking

interface HelpTracker {
    fun trackTelcoHelpViewed()
    fun trackEmailClick()
    fun trackDynamicFaqClick(dynamicFaqId: Long, idType: String)
    fun trackNeedMoreClick(articleId: Long, articleName: String)
    /**
     * Each string is one result identifier, and the implementation sends one attribute map per
     * entry.
     */
    fun trackSearchResults(map: ArrayList<String>)
    fun trackCategoryClick(helpCategoryId: Long, helpCategoryName: String)
    fun trackSearchSubmit(query: String)
    fun trackSectionClick(helpCategoryId: Long, helpCategoryName: String)
    fun trackArticleClick(articleId: Long, articleName: String)
    fun trackSectionViewed()
    fun trackSearchClick()
    fun trackVoicemailClick()
    fun trackSectionFooterClick(helpCategoryId: Long, helpCategoryName: String)
    fun trackCategoryViewed()
    fun trackLiveChatClick()
    fun trackContactUsClick()
}
