/*
 * Shows notifications in a RecyclerView, one card per item. New lists go to asyncListDiffer, which
 * diffs them against the current list with DiffCallback and sends the changes to this adapter.
 * getItemCount and onBindViewHolder then read its currentList. Binding fills each card with a
 * relative time label, a read dot, type-based icon and colours, and an optional image preview, and
 * reports unread items through onItemViewed. Taps on the whole card go to onItemAction, and taps
 * on the action label go to onItemClick through NotificationClickListener.
 */
package com.alsabex.selfcare.ui.notification

import android.graphics.drawable.GradientDrawable
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.notification.NotificationModel2
import com.alsabex.selfcare.util.MiscUtils
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

import java.time.Duration
import java.time.Instant
import java.util.Calendar
import java.util.Date

/**
 * Each callback receives the item and the holder's adapter position at the moment of the event.
 */
class NotificationAdapter(
    val onItemClick: (NotificationModel2, Int) -> Unit,
    val onItemViewed: (NotificationModel2, Int) -> Unit,
    val onItemAction: (NotificationModel2, Int) -> Unit) :

    RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {

    /**
     * Reference time in epoch millis for the "now" label only; it stays 0 until something sets it,
     * while the hour and minute labels measure from Instant.now() instead.
     */
    var lastUpdateMillis: Long = 0

    /**
     * Owns the displayed list: submitted lists are diffed off the main thread, and the resulting
     * inserts, removes, moves and changes reach this adapter through AdapterListUpdateCallback.
     */
    val asyncListDiffer = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(DIFF_CALLBACK).build())

    /**
     * Two items count as the same row when their notificationId matches, and as unchanged only
     * when equals reports them equal, so any differing field rebinds the row.
     */
    class DiffCallback : DiffUtil.ItemCallback<NotificationModel2>() {
        override fun areItemsTheSame(oldItem: NotificationModel2, newItem: NotificationModel2): Boolean {
            return oldItem.notificationId == newItem.notificationId
        }

        override fun areContentsTheSame(oldItem: NotificationModel2, newItem: NotificationModel2): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Looks up the card's child views once per inflation and reuses them across binds.
     */
    inner class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Assigned at the start of every bind, so the card click listener set in init always sees
         * the item currently shown.
         */
        lateinit var notification: NotificationModel2
        val title: TextView = itemView.findViewById(R.id.notification_title)
        val date: TextView = itemView.findViewById(R.id.notification_date)
        val description: TextView = itemView.findViewById(R.id.notification_description)
        val icon : ImageView = itemView.findViewById(R.id.notification_icon)
        val action: TextView = itemView.findViewById(R.id.notification_action)
        val details: LinearLayout = itemView.findViewById(R.id.notification_details_layout)
        val previewContainer: LinearLayout = itemView.findViewById(R.id.image_preview_container)
        val preview: ImageView = itemView.findViewById(R.id.image_preview)
        val status: ImageView = itemView.findViewById(R.id.notification_status)

        init {
            itemView.setOnClickListener {
                // adapterPosition is read at click time, so it reflects moves since the bind and
                // can be RecyclerView.NO_POSITION while the row is being removed.
                onItemAction(notification, adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = asyncListDiffer.currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.notification_item_layout, parent, false)
        return NotificationViewHolder(layout)
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val item = asyncListDiffer.currentList[position]
        holder.notification = item
        holder.title.text = item.title
        val date = item.date
        holder.date.text =
            date?.let {
                val context = holder.itemView.context
                val instantUtc = it.toEpochMilli()
                val now = lastUpdateMillis
                // within the last minute
                if (instantUtc > now - 60000) {
                    context.getString(R.string.notification_time_now)
                } else if (DateUtils.isToday(instantUtc)) {
                    // On the same calendar day, whole hours are truncated, so 2 h 30 min shows 2
                    // hours; under one hour it falls back to minutes, so 45 min shows 45.
                    val durationSeconds = Duration.between(it, Instant.now())
                    val hours = durationSeconds.toHours().toInt()
                    if (hours > 0) {
                        context.resources.getQuantityString(R.plurals.time_hours, hours, hours)
                    } else {
                        val minutes = durationSeconds.toMinutes().toInt()
                        context.resources.getQuantityString(R.plurals.time_minutes, minutes, minutes)
                    }
                } else {
                    // today holds the item's date and yesterday holds the current date; an item on
                    // day 120 seen on day 121 of the same year is labelled yesterday, and anything
                    // else is formatted as month and day.
                    val today = Calendar.getInstance().apply { timeInMillis = instantUtc }
                    val yesterday = Calendar.getInstance()
                    val condition = yesterday.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR) == 1
                    if (condition && yesterday.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                        context.getString(R.string.yesterday)
                    } else {
                        MiscUtils.formatMonthDay(Date(instantUtc))
                    }
                }
            }
        holder.description.text = item.text
        // Only DATA_WARNING cards show the action label.
        holder.action.visibility = if (item.type == NotificationModel2.Type.DATA_WARNING) View.VISIBLE else View.GONE
        val action = holder.action
        holder.status.visibility = if (!item.read) View.VISIBLE else View.GONE
        // Reported on every bind of an unread item, so the same item can be reported again when
        // its row is rebound.
        if (!item.read) onItemViewed(item, holder.adapterPosition)
        // Holders are reused, so clearing the listener keeps a card without an action from keeping
        // the previous item's listener.
        if (action.visibility != View.VISIBLE) {
            action.setOnClickListener(null)
        } else {
            action.setOnClickListener(NotificationClickListener(this, item, holder))
        }
        val imageUrl = item.imagePreview
        // Plan icon and colours are the defaults; the when below overrides them per type, and
        // types that set nothing keep them.
        var defaultDrawable = R.drawable.ic_notification_plan
        var borderColorRes = R.color.notification_plan_card_border_color
        var drawableColorRes = R.color.notification_plan_card_color
        when (item.type) {
            NotificationModel2.Type.DATA_WARNING,
            NotificationModel2.Type.ROAM_WARNING,
            NotificationModel2.Type.CAP_ROAMING_DATA,
            NotificationModel2.Type.PLUS_FREE_EXPIRE -> {
                defaultDrawable = R.drawable.ic_notification_warning
                borderColorRes = R.color.notification_warning_card_border_color
                drawableColorRes = R.color.notification_warning_card_color
            }
            NotificationModel2.Type.BONUS_DATA,
            NotificationModel2.Type.PLUS_FREE_ADDED -> {
                defaultDrawable = R.drawable.ic_notification_bonus
                borderColorRes = R.color.notification_bonus_card_border_color
                drawableColorRes = R.color.notification_bonus_card_color
            }
            NotificationModel2.Type.BOOST_ADDED -> {
                defaultDrawable = R.drawable.ic_notification_plan
                borderColorRes = R.color.notification_boost_added_border_color
                drawableColorRes = R.color.notification_boost_card_color
            }
            NotificationModel2.Type.PLAN_DATA_CHANGED,
            NotificationModel2.Type.PLAN_SMS_CHANGED,
            NotificationModel2.Type.PLAN_CALLS_CHANGED,
            NotificationModel2.Type.PLUS_ADDED,
            NotificationModel2.Type.PLUS_REMOVED -> {
                // plan icon and colors
            }
            // Keeps the plan colours and swaps only the icon.
            NotificationModel2.Type.PERSONAL_INFO_UPDATED -> defaultDrawable = R.drawable.ic_notification_user
            NotificationModel2.Type.AUTO_PAYMENT -> {
                defaultDrawable = R.drawable.ic_notification_error
                borderColorRes = R.color.notification_error_card_border_color
                drawableColorRes = R.color.notification_error_card_color
            }
            NotificationModel2.Type.PROMOTION -> {
                defaultDrawable = R.drawable.ic_notification_promotion
                borderColorRes = R.color.notification_promotion_card_border_color
                drawableColorRes = R.color.notification_promotion_card_color
            }
            NotificationModel2.Type.PORT_IN_STATUS,
            NotificationModel2.Type.PORT_IN_FAILURE,
            NotificationModel2.Type.PORT_IN_SUCCESS,
            NotificationModel2.Type.SPHERE_TOPUP,
            NotificationModel2.Type.INVALID,
            NotificationModel2.Type.TEXT,
            null -> {
                // Generic types get a blue border only when they carry a non-empty image URL;
                // their fill stays the plan colour.
                if (!imageUrl.isNullOrEmpty()) {
                    borderColorRes = R.color.blue
                }
                defaultDrawable = R.drawable.ic_notification_generic
            }
        }
        val drawableDetails = holder.details.background
        // Recolours the layout's existing GradientDrawable in place; if the background is any
        // other drawable, the safe cast yields null and the background is cleared.
        holder.details.background = (drawableDetails as? GradientDrawable)?.apply {
            val context = holder.itemView.context
            val color = ContextCompat.getColor(context, drawableColorRes)
            setColor(color)
            setStroke(
                ViewUtils.dpToPx(0.8f, holder.itemView.context), ContextCompat.getColor(holder.itemView.context, borderColorRes))
        }
        val icon = holder.icon
        ImageLoader.with(icon).load(defaultDrawable).into(icon)
        val preview = holder.preview
        // Loads for any non-null URL; the visibility line below hides the preview when the URL is
        // empty.
        if (imageUrl != null)
            ImageLoader.with(preview).load(imageUrl).into(preview)
        // The container stays visible for a link without an image, while the preview view itself
        // needs a non-empty image URL.
        holder.previewContainer.visibility = if (imageUrl.isNullOrEmpty() && item.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        preview.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_VALUE = 0

        val DIFF_CALLBACK = DiffCallback()
    }
}
