/*
 * Binds data-screen models into RecyclerView holders for a feed of event cards. getViewType turns
 * a group type and a style into an integer view type, and createViewHolder inflates the layout and
 * holder for that integer. bindViewHolder then fills a holder by checking its runtime class: it
 * sizes the card, loads the image, and attaches click and like listeners. Card widths come from
 * two values computed once from the application context when the object is first touched.
 * updateLikes is shared by three binding branches to show or hide the like count.
 */
package com.alsabex.selfcare.noncircles.ui.container

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.alsabex.api.model.account.DataScreenEventModel
import com.alsabex.api.model.account.DataScreenGroupLayout
import com.alsabex.api.model.account.DataScreenModel
import com.alsabex.api.model.account.DataScreenStyle
import com.alsabex.api.model.account.DataScreenType
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.alsabex.selfcare.util.ShareUtils
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.util.UsageFormatter
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R
import app.util2.CommonUtils2
import kotlin.jvm.internal.Ref
import org.koin.java.KoinJavaComponent
import app.user.CredentialsPreferences

object DataScreenBinder {

    /**
     * 120dp converted to pixels. It serves as the small card's width and as both sides of the
     * small image's load size, so small event images load as squares of this side.
     */
    private val smallCardSize = ViewUtils.dpToPx(120f, AmApplication.AppAccessor.getContext())
    /**
     * 90 percent of the screen width in integer pixels, multiplying before dividing so precision
     * is not lost; a 1080 px screen gives 1080*90/100 = 972. Branches that use it fall back to
     * WRAP_CONTENT when it is 0 or less.
     */
    private val fullCardWidth: Int = ViewUtils.getScreenWidth(AmApplication.AppAccessor.getContext()) * 90 / 100

    /**
     * The branch is chosen by the holder's class, not by viewType, which is only passed on to
     * click listeners. Every event branch casts model to DataScreenEventModel, so a null or
     * non-event model throws there. A holder of any other class, such as FeedItemHolder or
     * EventBigGroupViewHolder, gets no binding. Image loading casts context to Activity, so
     * context must be a non-null Activity whenever the holder has an image view.
     */
    fun bindViewHolder(
        context: Context?,
        viewType: Int,
        holder: RecyclerView.ViewHolder?,
        model: DataScreenModel?,
        themeBackground: Int,
        callback: (String, String?, String?, String?) -> Unit,
        actionCallback: (DataScreenEventModel, Boolean) -> Unit,
        placeholderCallback: Function0<Unit>
    ) {
        // The big card always takes the parent's full width and ignores fullCardWidth.
        if (holder is EventBigLayoutViewHolder) {
            (holder.rootView.layoutParams as RecyclerView.LayoutParams).width =  ViewGroup.LayoutParams.MATCH_PARENT

            val itemModel = model as DataScreenEventModel
            val imageUrl = itemModel.imageBackground
            val deepLink = itemModel.mDeeplink
            val metaData = itemModel.mDataScreenMetaDataModel

            // The count is kept in a Ref.IntRef, so the check listener gets a mutable holder
            // shared with this bind call rather than a copied Int. A missing count starts at 0.
            val likes = Ref.IntRef()
            likes.element = metaData?.likes ?: 0

            holder.details?.let {
                // With a count of 0, updateLikes hides the like container but keeps its space.
                updateLikes(likes.element, it.container, it.likesCount)
                context?.let { ctx ->
                    it.likesFriends?.apply {
                        CommonUtils2.showFriendsLiked(
                            ctx,
                            this,
                            itemModel.mDataScreenMetaDataModel?.friendLikes
                        )
                    }
                }
                // The title is cleared to an empty string when missing, so a recycled holder does
                // not keep the previous item's title.
                metaData?.title?.let { str -> it.title?.text = str } ?: kotlin.run { it.title?.text = "" }
                metaData?.dateString?.let { str -> it.subtitle?.setText(str) }
            }

            // isEmpty() on a null location yields null, and null != false is true. So a null or
            // empty location hides the details text, and only a non-empty one shows it.
            if (metaData?.location?.isEmpty() != false) holder.details?.details?.visibility = View.GONE
            else {
                holder.details?.details?.visibility = View.VISIBLE
                holder.details?.details?.text = metaData?.location
            }
            holder.tag?.text = metaData?.category
            holder.image?.let {
                // The width is left at the source's original size, and the height is taken from
                // the ImageView's height at the moment of binding.
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_event_placeholder)
                    .override(Target.SIZE_ORIGINAL, it.height)
                val imageLoader = ImageLoader.get(context as Activity)
                // Default options are set before load(), so the event placeholder and size apply
                // to this request.
                imageLoader.setDefaultOptions(options)
                imageLoader.load(imageUrl).into(it)
            }

            // Null deeplink and image URL are replaced by empty strings, so the listener never
            // receives null for them.
            holder.rootView?.setOnClickListener(
                EventCardCallbackClickListener(
                    callback,
                    deepLink ?: "",
                    imageUrl ?: "",
                    itemModel,
                    viewType
                )
            )
            // context!! throws here if the caller passed a null context.
            holder.inviteButton?.setOnClickListener(
                EventCardDetailClickListener(itemModel, context!!, metaData, imageUrl, holder)
            )
            holder.likeButton?.apply {
                // The checked state is restored from metadata, defaulting to unchecked, before the
                // new listener is attached, so restoring it does not trigger that listener.
                isChecked = metaData?.isLiked ?: false
                setOnCheckedChangeListener(SingleEventCheckListener(likes, holder, actionCallback, itemModel))
            }
        } else if (holder is SmallEventHolder) {
            (holder.rootView.layoutParams as RecyclerView.LayoutParams).width = smallCardSize
            // The small card shows no like count, location or category, only image, date and
            // title.
            val itemModel = model as DataScreenEventModel
            val imageUrl = itemModel.imageBackground
            val deepLink = itemModel.mDeeplink
            val metaData = itemModel.mDataScreenMetaDataModel
            holder.image?.let {
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_event_placeholder)
                    .override(smallCardSize, smallCardSize)
                val imageLoader = ImageLoader.get(context as Activity)
                imageLoader.setDefaultOptions(options)
                imageLoader.load(imageUrl).into(it)
            }

            // Here the click listener goes on the card view, not on rootView as in the big layout.
            holder.card?.setOnClickListener(
                EventCardSelectClickListener(
                    callback,
                    deepLink ?: "",
                    imageUrl ?: "",
                    itemModel,
                    viewType
                )
            )

            val date = metaData?.dateString
            holder.date?.let {
                it.text = date ?: ""
            }
            val title = holder.title
            title?.let {
                it.setTextColor(
                    ContextCompat.getColor(
                    context!!, themeBackground
                ))
                it.text = metaData?.title ?: ""
                it.visibility = View.VISIBLE
            }

        } else if (holder is DiscoverMoreViewHolder) {
            (holder.rootView.layoutParams as RecyclerView.LayoutParams).width = if (fullCardWidth > 0) fullCardWidth else ViewGroup.LayoutParams.WRAP_CONTENT

            val itemModel = model as DataScreenEventModel
            // Only the discover style enables invite and like. getViewType also routes epicinvite
            // (8) to DiscoverMoreViewHolder, and there this is false, so both buttons are hidden.
            val isReminderEnabled = itemModel.mDataScreenStyle == DataScreenStyle.discover
            val imageUrl = itemModel.imageBackground
            val deepLink = itemModel.mDeeplink
            val metaData = itemModel.mDataScreenMetaDataModel

            val likes = Ref.IntRef()
            likes.element = metaData?.likes ?: 0

            holder.details?.let {
                // In this card the details line is hidden and the tag view shows the category
                // instead.
                it.details?.visibility = View.GONE
                it.tag?.visibility = View.VISIBLE
                it.tag?.text = metaData?.category

                updateLikes(likes.element, it.container, it.likesCount)

                metaData?.title?.let { str -> it.title?.text = str } ?: kotlin.run { it.title?.text = "" }
                metaData?.dateString?.let { str -> it.subtitle?.text = str }
                // The location is written into the details view even though that view was just set
                // to GONE.
                it.details?.text = metaData?.location
            }
            holder.image?.let {
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_event_placeholder)
                    .override(Target.SIZE_ORIGINAL, it.height)
                val imageLoader = ImageLoader.get(context as Activity)
                imageLoader.setDefaultOptions(options)
                imageLoader.load(imageUrl).into(it)
            }

            holder.rootView?.setOnClickListener(
                EventCardClickListener(
                    isReminderEnabled,
                    callback,
                    deepLink ?: "",
                    imageUrl ?: "",
                    metaData,
                    itemModel,
                    viewType
                )
            )
            val likeButtonContainer = holder.likeButtonContainer
            val linviteButtonContainer = holder.inviteButtonContainer
            if (isReminderEnabled) {
                linviteButtonContainer?.visibility = View.VISIBLE
                val invite = holder.inviteButton
                // The listener gets the constant 0 and a context that may be null; the metadata
                // and image URL are passed for the invite.
                invite?.setOnClickListener(ContainerClickListener(0, context, metaData, imageUrl))

                likeButtonContainer?.visibility = View.VISIBLE
                val likeButton = holder.likeButton
                likeButton?.isChecked = metaData?.isLiked ?: false
                likeButton?.setOnCheckedChangeListener(ReminderCounterCheckListener(likes, holder, actionCallback, itemModel, viewType))
            } else {
                linviteButtonContainer?.visibility = View.GONE
                likeButtonContainer?.visibility = View.GONE
            }

            val contentDescription = holder.contentDescription
            contentDescription?.let {
                // Description content is treated as HTML and converted to styled text; missing
                // content gives an empty string.
                val content = metaData?.mDataScreenMetaDataDescriptionModel?.content?.let { content ->
                    SpannableTextFactory.htmlToSpanned(content)
                } ?: ""
                it.text = content
            }

            val priceInfo = metaData?.mDataScreenMetaDataPurchaseModel
            val price = priceInfo?.price
            val actionDescription = holder.actionDescription
            // A price is shown only when the purchase model and price exist and the value is
            // strictly positive. For example, a title "Ticket" with value 5.0 shows "Ticket " plus
            // the signed formatted price, while 0.0 hides the view.
            if (priceInfo != null && price != null && price.value > 0.0) {
                val priceContent = priceInfo.title + " " + UsageFormatter.formatSignedPrice(priceInfo.price, true)
                actionDescription?.text = priceContent
            } else {
                actionDescription?.visibility = View.GONE
            }
        } else if (holder is FullscreenEventHolder) {
            (holder.rootView.layoutParams as RecyclerView.LayoutParams).width = if (fullCardWidth > 0) fullCardWidth else ViewGroup.LayoutParams.WRAP_CONTENT

            val itemModel = model as DataScreenEventModel
            val imageUrl = itemModel.imageBackground
            val metaData = itemModel.mDataScreenMetaDataModel

            val likes = Ref.IntRef()
            likes.element = metaData?.likes ?: 0

            holder.details?.let {
                it.subtitle?.visibility = View.GONE
                it.details?.visibility = View.GONE

                updateLikes(likes.element, it.container, it.likesCount)
                context?.let { ctx ->
                    it.likesFriends?.apply {
                        CommonUtils2.showFriendsLiked(
                            ctx,
                            this,
                            itemModel.mDataScreenMetaDataModel?.friendLikes
                        )
                    }
                }

                metaData?.title?.let { str -> it.title?.text = str } ?: kotlin.run { it.title?.text = "" }
                metaData?.dateString?.let { str -> it.subtitle?.text = str }
                it.details?.text = metaData?.location
            }
            holder.image?.let {
                val options = RequestOptions()
                    .placeholder(R.drawable.ic_event_placeholder)
                    .override(Target.SIZE_ORIGINAL, it.height)
                val imageLoader = ImageLoader.get(context as Activity)
                imageLoader.setDefaultOptions(options)
                imageLoader.load(imageUrl).into(it)
            }

            holder.likeButton?.apply {
                isChecked = metaData?.isLiked ?: false
                setOnCheckedChangeListener(PackageCounterCheckListener(likes, holder, actionCallback, itemModel, viewType))
            }

            // Unlike the discover card, the description here is set as raw text, with no HTML
            // conversion.
            holder.description?.apply { text = metaData?.mDataScreenMetaDataDescriptionModel?.content ?: "" }
            val dp = holder.dateText
            val date = metaData?.dateString
            // The date view shows dateString when present and is GONE otherwise.
            date?.let {
                dp?.text = it
            } ?: kotlin.run { dp?.visibility = View.GONE }
            val timeText = holder.timeText
            val timeModel = metaData?.time
            timeModel?.let { timeText?.text = timeModel.display } ?: kotlin.run { timeText?.visibility = View.GONE }
            val locationText = metaData?.location
            // A missing location hides the whole location container, not just its text.
            locationText?.let { holder.locationText?.text = it } ?: kotlin.run { holder.locationContainer?.visibility = View.GONE }

            val priceInfo = metaData?.mDataScreenMetaDataPurchaseModel
            val price = priceInfo?.price
            val actionDescription = holder.priceText
            if (priceInfo != null && price != null && price.value > 0.0) {
                val priceContent = priceInfo.title + " " + UsageFormatter.formatSignedPrice(priceInfo.price, true)
                actionDescription?.text = priceContent
            } else {
                actionDescription?.visibility = View.GONE
            }

        } else if (holder is PlaceholderHolder) {
            (holder.rootView.layoutParams as RecyclerView.LayoutParams).width = if (fullCardWidth > 0) fullCardWidth else ViewGroup.LayoutParams.WRAP_CONTENT

            // A placeholder binds no model data; its action view only invokes placeholderCallback
            // through ClickActionListener with the constant 1.
            holder.actionView.setOnClickListener(ClickActionListener(1, placeholderCallback))

        }
    }

    // View types: 1 group, 3 small event, 4 fullscreen event, 5 placeholder,
    // 6 discover more, 7 big event, 8 epic invite
    fun getViewType(
        groupType: DataScreenType?,
        dataScreenStyle: DataScreenStyle,
        model: DataScreenModel?
    ): Int {
        // A null groupType, or any type other than group and event, falls to 7.
        return when (groupType) {
            DataScreenType.group -> 1
            DataScreenType.event -> when (dataScreenStyle) {
                DataScreenStyle.small -> 3
                // A fullscreen event without metadata becomes placeholder 5, because the
                // fullscreen holder needs metadata to fill its fields. The cast means model must
                // be a DataScreenEventModel here.
                DataScreenStyle.fullscreen -> if ((model as DataScreenEventModel).mDataScreenMetaDataModel != null) 4 else 5
                DataScreenStyle.discover -> 6
                // none and big both map to 7, so an event with style none gets the big card.
                DataScreenStyle.none, DataScreenStyle.big -> 7
                DataScreenStyle.epicinvite -> 8
            }
            else -> 7
        }
    }

    /**
     * Types 1, 3, 4, 5, 6 and 8 each have a branch, and 8 reuses the discover layout and holder.
     * Any other integer, including 7, takes the last branch. There, a horizontal group layout
     * gives EventBigGroupViewHolder, and anything else drops through to the big-event holder.
     */
    fun createViewHolder(
        context: Context?,
        container: ViewGroup?,
        viewType: Int,
        dataScreenGroupLayout: DataScreenGroupLayout = DataScreenGroupLayout.vertical,
        recycledPool: RecyclerView.RecycledViewPool? = null
    ): RecyclerView.ViewHolder {
        if (viewType == 1) {
            // Inflated with attachToRoot false, so RecyclerView attaches the view itself.
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_feed_item_layout, container, false)
            val holder = FeedItemHolder(itemView)
            val recyclerView = holder.recyclerView
            // A shared pool lets nested lists reuse each other's holders; without a pool the inner
            // list keeps its own.
            recycledPool?.let { recyclerView.setRecycledViewPool(it) }
            // Nested scrolling is off, so the inner list does not take scroll gestures from the
            // outer feed.
            recyclerView.isNestedScrollingEnabled = false
            return holder
        } else if (viewType == 3) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_event_small_layout, container, false)
            return SmallEventHolder(itemView)
        } else if (viewType == 4) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_event_fullscreen_layout, container, false)
            return FullscreenEventHolder(itemView)
        } else if (viewType == 5) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_placeholder_layout, container, false)
            return PlaceholderHolder(itemView)
        }else if (viewType == 6) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_event_discovermore_layout, container, false)
            return DiscoverMoreViewHolder(itemView)
        }else if (viewType == 8) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_event_discovermore_layout, container, false)
            return DiscoverMoreViewHolder(itemView)
        } else {
            // Only horizontal selects the group card layout; the default vertical value falls
            // through to the big layout.
            if (dataScreenGroupLayout == DataScreenGroupLayout.horizontal) {
                val itemView = LayoutInflater.from(context).inflate(
                    R.layout.ncl_event_big_group_layout,
                    container,
                    false
                )
                return EventBigGroupViewHolder(itemView)
            }
        }
        val itemView = LayoutInflater.from(context).inflate(R.layout.ncl_event_big_layout, container, false)
        return EventBigLayoutViewHolder(itemView)
    }

    fun shareInvite(
        context: Context?,
        description: String?,
        subDescription: String?,
        deepLinkUrl: String?,
        imageUrl: Uri?
    ) {
        // A null or non-Activity context silently shares nothing.
        if (context is Activity) {
            val inviteMessage = context.getString(R.string.invite_text)
            // The share title is always an empty string; the invite text comes from resources and
            // the rest from the arguments.
            val title = ""
            ShareUtils.shareEventArticle(
                context as Activity,
                inviteMessage,
                description,
                subDescription,
                title,
                deepLinkUrl,
                imageUrl
            )
        }
    }


    /**
     * Zero or negative counts make the container INVISIBLE rather than GONE, so the card layout
     * does not shift when likes appear. The count text is left unchanged in that case.
     */
    fun updateLikes(likes: Int, likeButtonContainer: View?, likesCount: TextView?) {
        if (likes > 0) {
            likeButtonContainer?.visibility = View.VISIBLE
            likesCount?.text = likes.toString()
        } else {
            likeButtonContainer?.visibility = View.INVISIBLE
        }
    }

    /**
     * Koin's inject returns a Lazy, so CredentialsPreferences is resolved only when value is first
     * read.
     */
    val repository: Lazy<CredentialsPreferences> = KoinJavaComponent.inject(CredentialsPreferences::class.java)
}
