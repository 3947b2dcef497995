/*
 * Binds discover event items to one of two row layouts in a RecyclerView. It uses a compact
 * curator row or a large event card, picked by the view type fixed at construction. Clicks go to
 * the DiscoverCallback through ClickActionListener, EventDetailsClickListener and
 * InviteClickListener, which all read this adapter's position. On the event card, a like counter
 * created per bind is updated locally on taps, while the debounced handler reports the change to
 * the callback.
 */
package ui.discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.widget.DebouncedCheckedChangeListener
import app.user.CredentialsPreferences
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.discover.landing.PositionAwareAdapter
import com.alsabex.selfcare.noncircles.ui.discover.adapter.data.DiscoverEventItem
import com.kddi.kdla.jp.R
import kotlin.jvm.internal.Ref
import netflix.DiscoverCallback
import org.koin.java.KoinJavaComponent.inject
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions

/**
 * getItemViewType returns defaultItemViewType for every row, so all rows of one adapter share a
 * layout: 1 gives curator rows, any other value event cards.
 */
class DiscoverAdapter(
  val callback: DiscoverCallback,
  private val defaultItemViewType: Int
) : PositionAwareAdapter<RecyclerView.ViewHolder>() {

  /**
   * Looks up the curator row's views once, when the holder is created, so binding only sets their
   * content.
   */
  class CuratorViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
    val image: ImageView = root.findViewById(R.id.discover_curator_item_row_image)
    val title: TextView = root.findViewById(R.id.discover_curator_item_row_title)
  }

  class EventViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
    val cardView: CardView = root.findViewById(R.id.ncl_event_big_layout_cardview)
    val image: ImageView = root.findViewById(R.id.ncl_event_big_layout_image)
    val tag: TextView = root.findViewById(R.id.ncl_event_big_layout_tag)
    /**
     * The details block is a nested view whose children are wrapped by EventDetailsHolder.
     */
    val details: EventDetailsHolder =
      EventDetailsHolder(root.findViewById(R.id.ncl_event_big_layout_details))
    val inviteButton: ImageButton = root.findViewById(R.id.ncl_event_big_layout_invite_button)
    val likeButton: AppCompatCheckBox = root.findViewById(R.id.ncl_event_big_layout_like_button_big)
  }

  class EventDetailsHolder(content: View) {
    val likesContainer: View = content.findViewById(R.id.ncl_event_details_layout_likes_container)
    val likesCount: TextView = content.findViewById(R.id.ncl_event_details_layout_likes_count)
    val likesFriends: TextView = content.findViewById(R.id.ncl_event_details_layout_likes_friends)
    val tag: TextView = content.findViewById(R.id.ncl_event_details_layout_tag)
    val title: TextView = content.findViewById(R.id.ncl_event_details_layout_title)
    val subtitle: TextView = content.findViewById(R.id.ncl_event_details_layout_subtitle)
    val detailsText: TextView = content.findViewById(R.id.ncl_event_details_layout_details)
  }

  /**
   * Read by getItemCount and onBindViewHolder; notifyDataChanged is empty, so changes to this list
   * are not announced through it.
   */
  override val items: ArrayList<DiscoverEventItem> = ArrayList()

  /** The row last bound, by its adapter position. */
  var lastBoundPosition = RecyclerView.NO_POSITION
  override fun notifyDataChanged() {}

  /**
   * Resolved through Koin on the first read of value, which happens only inside the like handlers.
   */
  private val viewModel: Lazy<CredentialsPreferences> =
    inject(CredentialsPreferences::class.java)

  override fun getItemViewType(position: Int) = defaultItemViewType

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

    val item = items[position]

    val context = holder.itemView.context

    if (holder is CuratorViewHolder) {
      // The target height is the image view's height at bind time, which is 0 if the view has not
      // been laid out yet.
      val options =
        ImageRequestOptions().placeholder(
          R.drawable.ic_event_placeholder
        ).override(Int.MIN_VALUE, holder.image.height)
      holder.image.let { image ->
        item.imageUrl?.also {
          // Curator rows get their request manager by casting Glide.with(image), while event cards
          // use ImageLoader.with(context).
          val requestManager = Glide.with(image) as GlideRequestManager
          // Must run before load so this request picks up the placeholder and size.
          requestManager.applyDefaultRequestOptions(options)
          requestManager.load(it).into(image)
        }
      }

      holder.title.text = item.title
      // Action 0 makes ClickActionListener call onUrlClick.
      ClickActionListener(this, item, position, 0)
        .let { listener ->
          holder.root.setOnClickListener(listener)
        }
    } else if (holder is EventViewHolder) {

      // Set only when an event card is bound, from adapterPosition rather than the position
      // argument.
      lastBoundPosition = holder.adapterPosition

      // A mutable box captured by the like listener, so taps change the shown count without
      // writing to item.likeCount; e.g. likeCount 3, a check shows 4 and a later uncheck shows 3
      // again.
      val likes = Ref.IntRef()
      val currentCount = item.likeCount

      likes.element = currentCount

      holder.details.also { details ->
        details.likesContainer.let { container ->
          if (currentCount > 0) {
            container?.visibility = View.VISIBLE
            details.likesCount?.text = likes.element.toString()
          } else {
            // INVISIBLE rather than GONE keeps the likes row's space in the layout.
            container?.visibility = View.INVISIBLE
          }
        }

        details.title.text = item.title
        details.subtitle.text = item.subtitle
        item.description.also { description ->
          val hasDetails = description.toString().isNotEmpty()
          details.detailsText.also { textView ->
            if (hasDetails) {
              textView.visibility = View.VISIBLE
              textView.text = description
            } else {
              // GONE drops the details text from the layout when the description is empty.
              textView.visibility = View.GONE
            }
          }
        }
        // This is the card's own tag view, not details.tag.
        holder.tag.text = item.tag
      }

      val options =
        ImageRequestOptions().placeholder(
          R.drawable.ic_event_placeholder
        ).override(Int.MIN_VALUE, holder.image.height)
      holder.image.let { image ->
        item.imageUrl?.also {
          val requestManager: GlideRequestManager = ImageLoader.with(context)
          requestManager.applyDefaultRequestOptions(options)
          requestManager.load(it).into(image)
        }
      }

      // Tapping the card sends onUrlClick, the same callback the curator row triggers.
      EventDetailsClickListener(this, item, position)
        .let { listener ->
          holder.root.setOnClickListener(listener)
        }

      InviteClickListener(holder, item, this, position)
        .let { listener ->
          holder.inviteButton.setOnClickListener(listener)
        }

      val liked = item.liked
      val likeButton = holder.likeButton
      // Set before the new listener is attached; any change this causes is not a press, so the
      // isPressed checks ignore it.
      likeButton.isChecked = liked
      likeButton.setOnCheckedChangeListener(object : DebouncedCheckedChangeListener() {

        // Guests can't like events, so the box is reset for them
        override fun onDebouncedCheckChanged(
          buttonView: CompoundButton?,
          isChecked: Boolean
        ) {

          // isPressed filters out programmatic changes, including the isChecked reset a few lines
          // down.
          buttonView?.let { button ->
            if (button.isPressed) {
              // Two positions are reported: this adapter's own position and the row's position at
              // bind time.
              callback.onLikeChanged(
                item, isChecked && !viewModel.value.isGuest,
                this@DiscoverAdapter.position, position
              )
              // For guests this forces the box back to unchecked, matching the false already sent
              // to onLikeChanged.
              button.isChecked =
                isChecked && !viewModel.value.isGuest
            }
          }
        }

        // Only updates the visible count. onLikeChanged is sent from onDebouncedCheckChanged.
        override fun onCheckChanged(buttonView: CompoundButton?, isChecked: Boolean) {

          buttonView?.let { button ->

            val clickedIsRealTapEvent: Boolean = button.isPressed
              ?: false

            // Guests' taps leave the count untouched, just as the debounced handler reports them
            // as not liked.
            if (clickedIsRealTapEvent && !viewModel.value.isGuest) {
              if (isChecked) {
                likes.element = likes.element + 1
              } else if (likes.element > 0) {
                likes.element = likes.element - 1
              }

              (holder as EventViewHolder).details.also { details ->

                val newLikeCount: Int = likes.element

                details.likesContainer.also { container ->

                  details.likesCount.also { textView: TextView? ->

                    if (newLikeCount > 0) {
                      container?.visibility = View.VISIBLE
                      textView?.text = newLikeCount.toString()
                    } else {
                      container?.visibility = View.INVISIBLE
                    }
                  }
                }
              }
            }
          }
        }
      })
    }
  }

  /**
   * viewType 1 inflates the curator row; any other value, including unknown ones, yields an event
   * card holder.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return when (viewType) {
      1 -> CuratorViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.discover_curator_item_row, parent, false)
      )
      else -> EventViewHolder(
        LayoutInflater.from(parent.context)
          .inflate(R.layout.ncl_event_big_layout, parent, false)
      )
    }
  }
}
