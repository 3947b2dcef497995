/*
 * Gson model of one product feature with title, description and images, all non-null in the
 * constructor; equality and hashing cover all three fields in that order.
 */
package app.sphere

import com.alsabex.api.model.common.Image
import com.google.gson.annotations.SerializedName

class ProductFeature(
    @SerializedName("title")
    var title: String,

    @SerializedName("description")
    private var description: String,

    @SerializedName("images")
    var images: Image
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFeature) return false

        if (title != other.title) return false
        // description is private, so equals and toString are the only outside views of it.
        if (description != other.description) return false
        if (images != other.images) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + images.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductFeature(title=$title, description=$description, image=$images)"
    }


}
