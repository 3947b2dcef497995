/*
 * Gson fills sections from the reply's "sections" array, and body() returns that same list.
 */
package support.chat

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

/** The help centre's section list. */
class SectionListResponse(@SerializedName("sections") val sections: List<Section>) {
    fun body(): List<Section> = sections
}
