/*
 * Process-wide mutable singleton for help-screen state, such as the selection, ids, query, deep
 * link and a pending Action. Every field starts as null.
 */
package help.model

import com.alsabex.api.model.common.Action

object SupportStore {
    var selectedText: String? = null
    var categoryId: Long? = null
    var sectionId: Long? = null
    var searchQuery: String? = null
    var deepLink: String? = null
    var screenName: String? = null
    var pendingAction: Action? = null

}
