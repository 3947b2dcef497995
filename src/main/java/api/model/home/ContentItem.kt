/*
 * Shared base for home content items; keeps the JSON "type" key private.
 */
package api.model.home

import com.google.gson.annotations.SerializedName
import model.BaseModel

abstract class ContentItem : BaseModel() {
    @SerializedName("type")
    private val type: String? = null

}
