/*
 * Image URL paired with a drawable resource used as its default.
 */
package shop.widget

import com.kddi.kdla.jp.R

data class ImageDataHolder(
    val url: String,
    val default: Int = R.drawable.refer_card_bg
)
