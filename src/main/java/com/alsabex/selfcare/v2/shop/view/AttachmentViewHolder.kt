/*
 * Looks up a row's player view, image and play button once, when the row is inflated.
 * youTubePlayer stays null until AttachmentPlayerListener reports the player ready.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.kddi.kdla.jp.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class AttachmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        /**
         * This equals RecyclerView's default view type of 0, since AttachmentAdapter does not
         * override getItemViewType.
         */
        const val VIEW_TYPE_ATTACHMENT = 0
    }

    val youTubePlayerView: YouTubePlayerView =
        itemView.findViewById(R.id.vYTPlayer)

    val imageView: ImageView = itemView.findViewById(R.id.ivImage)

    val playButton: View = itemView.findViewById(R.id.vPlay)

    var youTubePlayer: YouTubePlayer? = null

}
