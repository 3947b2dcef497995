/*
 * Binds a list of attachments to rows that show an image and, when an attachment has a video URL,
 * a play button in front of a hidden YouTube player. Each row is an AttachmentViewHolder. Tapping
 * play swaps the button for the player. Each bind gives the player a fresh
 * AttachmentPlayerListener, which stores the ready player on the holder.
 */
package com.alsabex.selfcare.v2.shop.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.v2.shop.model.pojo.EntertainerResponse
import com.kddi.kdla.jp.R

class AttachmentAdapter(
    val attachments: List<EntertainerResponse.Attachment>,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = attachments.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.entertainer_attachment_item_layout,
            parent,
            false,
        )
        return AttachmentViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates AttachmentViewHolder instances.
        holder as AttachmentViewHolder
        val item = attachments[position]
        ImageLoader.with(holder.imageView)
            .load(item.imageUrl)
            .placeholder(R.drawable.ic_event_placeholder)
            .into(holder.imageView)
        val videoUrl = item.videoUrl
        // A null or empty URL, for example "", hides both the play button and the player, so only
        // the image shows.
        val shouldHide = videoUrl.isNullOrEmpty()
        val playerView = holder.youTubePlayerView
        val play = holder.playButton
        if (shouldHide) {
            play.visibility = View.GONE
            playerView.visibility = View.GONE
        } else {
            play.visibility = View.VISIBLE
            // Reveals the player in place of the play button
            play.setOnClickListener {
                holder.playButton.visibility = View.GONE
                holder.youTubePlayerView.visibility = View.VISIBLE
            }
            // Each bind swaps the recycled player view's listener for a new one.
            (playerView.tag as? AttachmentPlayerListener)?.let { playerView.removeYouTubePlayerListener(it) }
            val listener = AttachmentPlayerListener(holder)
            playerView.addYouTubePlayerListener(listener)
            playerView.tag = listener
            // The player starts hidden on every bind, so a recycled row that was showing a video
            // shows the play button again.
            playerView.visibility = View.GONE
        }
    }

}
