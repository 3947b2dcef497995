/*
 * Holds the help category, section and ZDArticle lists together as one value. Its toString prints
 * all three lists in full, which can be long.
 */
package help.model

import com.alsabex.selfcare.faq.models.Section
import com.alsabex.selfcare.zendesk.model.ZDArticle
import support.chat.HelpCategory

data class ResponseZipHolder(
    val categoriesList: List<HelpCategory>,
    val sectionList: List<Section>,
    val articlesList: List<ZDArticle>
) {
    override fun toString(): String {
        return "ResponseZipHolder(categoriesList=$categoriesList, sectionList=$sectionList, articlesList=$articlesList)"
    }
}
