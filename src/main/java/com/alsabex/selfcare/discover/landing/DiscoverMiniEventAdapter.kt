/*
 * Shows a list of discover event items as compact cards, each with an image, tag, like count,
 * invite button and like checkbox. Callers fill the public items list, and notifyDataChanged only
 * tells the optional empty-state listener whether that list is empty. Binding attaches click and
 * check listeners to each row that hold the item and its position. It also shares an IntRef like
 * count with the like listener, so the count on screen and the count later written back to the
 * item stay in step. The guest flag from the lazily injected credentials preferences is read only
 * inside the like listener.
 */
package com.alsabex.selfcare.discover.landing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.noncircles.ui.container.DataScreenBinder
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.kddi.kdla.jp.R
import discoverviews.DiscoverEventCallbackContract
import app.addon.list.EventDetailsViewHolder
import kotlin.jvm.internal.Ref
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences

class DiscoverMiniEventAdapter(
    val callback: DiscoverEventCallbackContract,
    private val emptyStateListener: EmptyStateVisibilityToggle?
) : PositionAwareAdapter<RecyclerView.ViewHolder>() {

    /**
     * Koin resolves this lazily, on the first read of value, which happens in the like listener.
     */
    val credentialsPreferences: Lazy<CredentialsPreferences> =
        KoinJavaComponent.inject(CredentialsPreferences::class.java)
    /**
     * Rows are bound straight from this list, so any change to it must be followed by the matching
     * adapter notification.
     */
    override val items = ArrayList<DiscoverEventItem>()

    override fun notifyDataChanged() {
        // An empty list reports true, so the listener shows its empty view. With no listener
        // passed in, nothing happens.
        emptyStateListener?.onLoadStateChanged(itemCount == 0)
    }

    override fun getItemCount() = items.size

    /**
     * Every row returns the same value, because an Int's hashCode is the Int itself, so all rows
     * share one view type and one layout.
     */
    override fun getItemViewType(position: Int) = R.layout.ncl_event_discovermore_mini_layout.hashCode()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.ncl_event_discovermore_mini_layout, parent, false)
        return MiniEventViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates MiniEventViewHolder.
        val typedHolder = holder as MiniEventViewHolder
        val item = items[position]
        val imageUrl = item.imageUrl

        val detailsHolder = typedHolder.details
        // The details text is hidden here but still filled in below, so it stays current if the
        // view is shown later.
        detailsHolder.details.visibility = View.GONE
        val tagView = detailsHolder.tag
        tagView.visibility = View.VISIBLE
        tagView.text = item.tag
        // Like count shared with the like button listener
        val likes = Ref.IntRef()
        likes.element = item.likeCount
        // The count is drawn once at bind time. Later changes come only from the like listener,
        // which redraws it.
        DataScreenBinder.updateLikes(likes.element, detailsHolder.container, detailsHolder.likesCount)
        detailsHolder.title.text = item.title
        detailsHolder.subtitle.text = item.subtitle
        detailsHolder.details.text = item.details
        val requestOptions = RequestOptions().placeholder(R.drawable.ic_event_placeholder)
        // The placeholder option applies only to loads started here. Without a URL the image view
        // shows the placeholder directly.
        if (imageUrl != null) {
            val requests = ImageLoader.with(typedHolder.imageView)
            requests.setDefaultRequestOptions(requestOptions)
            requests.load(imageUrl).into(typedHolder.imageView)
        } else {
            // Clearing first stops an earlier request on this recycled view from later replacing
            // the placeholder.
            ImageLoader.with(typedHolder.imageView).clear(typedHolder.imageView)
            typedHolder.imageView.setImageResource(R.drawable.ic_event_placeholder)
        }
        val deepLink = item.deepLink
        // The listener captures this bind's item, deep link and position, so each rebind replaces
        // it with current data.
        typedHolder.rootView.setOnClickListener(DeeplinkClickListener(this, deepLink, item, position))
        val inviteContainer = typedHolder.inviteButtonContainer
        inviteContainer.visibility = View.VISIBLE
        typedHolder.inviteButton.setOnClickListener(EventCardClickListener(typedHolder, item, imageUrl, this, position))
        val likeContainer = typedHolder.likeButtonContainer
        likeContainer.visibility = View.VISIBLE
        val isLiked = item.liked
        val likeButton = typedHolder.likeButton
        // The checked state is set before the new listener is attached, so the listener left from
        // an earlier bind may see this change. MiniEventCheckedListener skips changes where the
        // button is not pressed.
        likeButton.isChecked = isLiked
        likeButton.setOnCheckedChangeListener(MiniEventCheckedListener(this, likes, typedHolder, item, position))
        typedHolder.contentDescription.text = item.description
        val invitedLabel = item.actionDescription
        val desc = typedHolder.actionDescription
        // An empty label hides the view, so text left from a recycled row is never shown.
        if (invitedLabel.isNotEmpty()) {
            desc.text = invitedLabel
            desc.visibility = View.VISIBLE
        } else {
            desc.visibility = View.GONE
        }
    }

    /**
     * All child views are looked up once, when the holder is created, and reused on every bind.
     */
    class MiniEventViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView) {
        val imageView: ImageView = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_image)
        val details: EventDetailsViewHolder = EventDetailsViewHolder(rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_details))
        val inviteButtonContainer: View = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_invite_button_container)
        val inviteButton: ImageView = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_invite_button)
        val likeButtonContainer: View = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_like_button_container)
        val likeButton: AppCompatCheckBox = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_like_button)
        val contentDescription: TextView = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_content_description)
        val actionDescription: TextView = rootView.findViewById(R.id.ncl_event_discovermore_layout_mini_action_description)
    }
}
