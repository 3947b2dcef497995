/*
 * Binds DailyPackChildViewData items to cards, each 60% of the screen wide, and reports taps to
 * the handler given in the constructor as SelectedDailyPackModel values. onBindViewHolder draws
 * each card from the item's today, status and category fields. The holder's click listener changes
 * a today item from LOCKED to UNLOCKED, asks for a rebind, then sends the follow-up actions. Taps
 * on items that are not today do nothing.
 */
package com.alsabex.selfcare.discover.dailypack

import tracking.ClickTracker
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.discover3.SelectedDailyPackModel
import theme.ThemeResources

class DailyPackChildAdapter(
        private val dailyPackHandler: (SelectedDailyPackModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the adapter itself, so the caller must trigger the
     * refresh.
     */
    var items: List<DailyPackChildViewData> = emptyList()

    /**
     * The first tap on today's locked item sends UNLOCK, then VIEW, then REDEEM for rewards; later
     * taps on it send SHOW_DETAIL.
     */
    enum class Action {
        UNLOCK, VIEW, REDEEM, SHOW_DETAIL
    }

    override fun getItemViewType(position: Int): Int {
        // There is only one view type, so any constant works as long as every position returns the
        // same one; onCreateViewHolder ignores it.
        return DailyPackChildViewHolder::class.hashCode()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dailyPackChildViewHolder = holder as DailyPackChildViewHolder
        val ratio = 0.6f
        // For example, a 1080 px wide screen gives cards 648 px wide.
        val width = (ViewUtils.getScreenWidth(dailyPackChildViewHolder.itemView.context) * ratio).toInt()
        dailyPackChildViewHolder.itemView.layoutParams.width = width
        val item = items[position]
        val context = dailyPackChildViewHolder.itemView.context
        // Only today's item can show as locked; a LOCKED item from another day is drawn with its
        // image like an unlocked one.
        val isLocked = item.today && item.status == DailyPackChildViewData.Status.LOCKED
        dailyPackChildViewHolder.headerView.text = item.header
        dailyPackChildViewHolder.subHeaderView.text = item.subHeader
        // todo: review simplify isLocked && Today
        val titleView = dailyPackChildViewHolder.titleView
        titleView.text = item.title
        // A bold-italic title marks a locked card, and plain bold marks every other card.
        titleView.typeface = Typeface.create(titleView.typeface, if (isLocked) Typeface.BOLD_ITALIC else Typeface.BOLD)

        if (item.today) {
            // Today's card gets a highlighted background, and the gradient overlay is shown only
            // once that card is unlocked.
            dailyPackChildViewHolder.itemView.background =
                    ThemeResources.DrawableResolver.resolveDrawable(context, R.drawable.bg_daily_pack_item_today)
            val isOverlayVisible = item.status == DailyPackChildViewData.Status.UNLOCKED
            val overlayView = dailyPackChildViewHolder.overlayView
            if (isOverlayVisible) {
                overlayView.visibility = View.VISIBLE
                overlayView.setBackgroundResource(R.drawable.event_image_gradient_bottom)
            } else {
                overlayView.visibility = View.GONE
            }
        } else {
            // The background is cleared explicitly because a recycled holder may still carry
            // today's background from an earlier binding.
            dailyPackChildViewHolder.itemView.background = null
        }

        val bgImageView = dailyPackChildViewHolder.backgroundView
        val fgImageView = dailyPackChildViewHolder.foregroundView
        // A locked card hides its content: the title becomes the tap-to-reveal label, the
        // background loads nothing so only the white placeholder shows, and the foreground shows
        // the lock icon.
        if (isLocked) {
            titleView.isEnabled = false
            titleView.text = context.getString(R.string.lbl_tap_to_reveal)
            fgImageView.visibility = View.VISIBLE
            ImageLoader.with(context)
                    .asDrawable()
                    .load(null as Any?)
                    .placeholder(ColorDrawable(ThemeResources.ColorResolver.resolveColor(context, R.color.white)))
                    .into(bgImageView)
            ImageLoader.with(context)
                    .load(R.drawable.ic_daily_pack_locked)
                    .into(fgImageView)
        } else {
            // Reward titles are shown disabled, while giveaway titles stay enabled.
            titleView.isEnabled = item.category != DailyPackChildViewData.Category.REWARD
            fgImageView.visibility = View.GONE
            // This clears a lock icon left over from an earlier locked binding of this recycled
            // holder.
            fgImageView.setImageDrawable(null)
            ImageLoader.with(context)
                    .load(item.imgUrl)
                    .into(bgImageView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DailyPackChildViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_pack_child, parent, false))
    }

    /**
     * The holder is inner so that onClick can read the adapter's items and call notifyItemChanged.
     */
    inner class DailyPackChildViewHolder(view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val headerView = view.findViewById<TextView>(R.id.daily_pack_child_header)
        val subHeaderView = view.findViewById<TextView>(R.id.daily_pack_child_subheader)
        val backgroundView = view.findViewById<ImageView>(R.id.daily_pack_bg_img)
        val foregroundView = view.findViewById<ImageView>(R.id.daily_pack_fg_img)
        val overlayView = view.findViewById<View>(R.id.daily_pack_white_img_overlay)
        val titleView = view.findViewById<TextView>(R.id.daily_pack_title)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            ClickTracker.trackClick(v)
            // adapterPosition is negative while the holder has no valid position, for example
            // during removal, so the tap is ignored.
            if (adapterPosition < 0) return
            val dailyPackItem = items[adapterPosition]
            if (dailyPackItem.today) {
                if (dailyPackItem.status == DailyPackChildViewData.Status.LOCKED) {
                    // The status is changed in place before any callback, so the handler and the
                    // rebind both see UNLOCKED, and a second tap takes the SHOW_DETAIL branch.
                    dailyPackItem.status = DailyPackChildViewData.Status.UNLOCKED
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.UNLOCK, adapterPosition, dailyPackItem))
                    // The card is rebound before VIEW is sent, so the revealed image and title
                    // replace the locked look.
                    notifyItemChanged(adapterPosition)
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.VIEW, adapterPosition, dailyPackItem))
                    if (dailyPackItem.category == DailyPackChildViewData.Category.REWARD) {
                        dailyPackHandler.invoke(SelectedDailyPackModel(Action.REDEEM, adapterPosition, dailyPackItem))
                    }
                } else {
                    // An item that is already unlocked only asks for its details and is not
                    // rebound.
                    dailyPackHandler.invoke(SelectedDailyPackModel(Action.SHOW_DETAIL, adapterPosition, dailyPackItem))
                }
            }
        }
    }

}
