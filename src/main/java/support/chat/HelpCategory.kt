package support.chat

import com.alsabex.selfcare.faq.models.Section
import com.google.gson.annotations.SerializedName

/** A help-centre category; the FAQ screens fill in its sections (those that hold articles). */
class HelpCategory(
    @SerializedName("id") val id: Long,
    @SerializedName("name") val name: String?,
    @SerializedName("description") val description: String?,
) {
    var sections: List<Section>? = null
}
