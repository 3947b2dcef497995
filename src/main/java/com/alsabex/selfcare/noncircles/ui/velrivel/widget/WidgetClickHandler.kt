/*
 * A single click listener class serves two unrelated targets, chosen by the type code. Its untyped
 * owner, value and item arguments are unpacked in each branch. Each branch casts those arguments
 * to the types it expects, so a caller that passes the wrong kinds gets a ClassCastException on
 * the click rather than at construction.
 */
package com.alsabex.selfcare.noncircles.ui.velrivel.widget

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.playerUiController
import analytics.AnalyticsTracker
import android.view.View
import androidx.appcompat.widget.j_2
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.quilt.adapter.cadapters.DataClickListener
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.alsabex.selfcare.v2.shop.view.VariantsAdapter
import com.google.gson.JsonObject
import explore.HeroComponentData
import tracking.ClickTracker

class WidgetClickHandler constructor(
    private val type: Int,
    private val owner: Any,
    private val value: Any?,
    private val item: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // 0: hero widget play button, otherwise: variant selection in the shop adapter
        when (type) {
            0 -> {
                val widget = owner as HeroWidget
                val video = value as String
                val componentData = item as HeroComponentData
                ClickTracker.onClick(v)

                widget.youtubeVideoView.visibility = View.VISIBLE
                widget.closeButton.visibility = View.VISIBLE
                // When no id comes out of the video string, no video is loaded, although the
                // player view and the close button are already visible.
                val videoId = j_2.youTubeVideoId(video)
                if (videoId != null) {
                    widget.videoPlayer?.loadVideo(videoId, 0.0f)
                }
                widget.youtubeVideoView.playerUiController.i(DataClickListener(widget, 3, video))
                // Registered on every play click; HeroWidget.recycle removes it again.
                widget.youtubeVideoView.viewTreeObserver.addOnGlobalLayoutListener(widget.layoutListener)

                // Components typed "movie" are tracked as movies, and everything else as events.
                val viewType = if (componentData.getType() == "movie") ViewIdentifierType.movies else ViewIdentifierType.event
                widget.discoverInstrumentation.trackHeroClick(widget.widgetHost.getSpanCount(), componentData.getId(), viewType)
            }
            else -> {
                val adapter = owner as VariantsAdapter
                val holder = value as VariantsAdapter.SectionViewHolder
                val variant = item as EntertainerResponse.VariantsItem?
                ClickTracker.onClick(v)

                // Stores the tapped row as selected; notifyDataSetChanged then rebinds every row
                // so the earlier selection can redraw.
                adapter.selectedPosition = holder.adapterPosition
                v.isSelected = true
                adapter.notifyDataSetChanged()
                holder.listener.onVariantClick(variant)
                // Analytics fire only for a non-null variant, with its price as the single
                // property.
                if (variant != null) {
                    val properties = JsonObject()
                    properties.addProperty("price", variant.price)
                    AnalyticsTracker.trackEvent(adapter.pageName, ViewIdentifierType.uuid, null, UserAction.click, null, properties)
                }
            }
        }
    }
}
