/*
 * Immutable shop component bundling its type, texts, a styled link, images, an action and an id.
 */
package shop.widget

import android.text.Spannable
import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.v2.shop.quiltshop.repo.model.ShopComponentType

data class QTelcoShopComponent(
    val type: ShopComponentType,
    val title: String,
    val subtitle: String,
    val link: Spannable,
    val images: ImageDataHolder,
    val action: Action,
    val id: String
)
