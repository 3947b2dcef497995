/*
 * Base card whose header comes from ActionCardData. The title falls back to a default, the header
 * color string sets the title color, and a "new-offer" label shows the label icon. A click does
 * not expand the card: it calls onPreClick, then passes the card data to the listener. View type 0
 * means no custom content is inflated.
 */
package app.banner2

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import app.dashboard.ActionCardData
import com.kddi.kdla.jp.R

abstract class ClickableCardView(context: Context, val clickListener2: OnCardClickListener?) : BaseCardView(context) {

    @DrawableRes
    override fun getIconRes(): Int = R.drawable.ic_next_gray

    /**
     * A null header value falls back to getDefaultTitle.
     */
    override fun getTitle(): String? = getCardData().header.value ?: getDefaultTitle()

    abstract fun getDefaultTitle(): String

    abstract fun getCardData(): ActionCardData

    override fun isClickable(): Boolean = true

    override fun getViewType(): Int = 0

    override fun onBindContent(view: View) {
        // no custom views
    }

    override fun styleTitle(holder: ItemHolder) {
        holder.titleView?.let { titleView ->
            val colorString = getCardData().header.color
            @ColorInt var color = mContext.resources.getColor(R.color.circlesText_01)

            // A null or empty color string keeps the theme color.
            if (!TextUtils.isEmpty(colorString)) {
                try {
                    color = Color.parseColor(colorString)
                } catch (e: Throwable) {
                    // keep the default color when the value can't be parsed
                }
            }

            titleView.setTextColor(color)
        }
    }

    /**
     * Null labels count as no new offer.
     */
    override fun isNewOffer() = getCardData().header.labels?.contains("new-offer") ?: false

    /**
     * Replaces the base icon pulse and expand; the base clickListener calls this for every
     * expandable card.
     */
    override fun toggleExpanded(expanded: Boolean) {
        onPreClick()
        clickListener2?.onClick(getCardData())
    }

    abstract fun onPreClick()

    fun interface OnCardClickListener {
        fun onClick(cardData: ActionCardData)
    }
}
