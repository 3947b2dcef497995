/*
 * Gson model holding lists of product features and tutorial cards, compared by list contents in
 * equals and hashCode.
 */
package app.sphere

import com.alsabex.selfcare.v2.sphere.service.model.TutorialCard
import com.google.gson.annotations.SerializedName

class ProductFeatures {
    @SerializedName("product_features")
    var productFeatures: List<ProductFeature>? = null

    @SerializedName("tutorial_cards")
    var tutorialCards: List<TutorialCard>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductFeatures) return false

        if (productFeatures != other.productFeatures) return false
        if (tutorialCards != other.tutorialCards) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list counts as 0, so an instance with both lists null hashes to 31 * 0 + 0 = 0,
        // and two such instances are equal.
        var result = productFeatures?.hashCode() ?: 0
        result = 31 * result + (tutorialCards?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductFeatures(features=$productFeatures, tutorialCards=$tutorialCards)"
    }


}
