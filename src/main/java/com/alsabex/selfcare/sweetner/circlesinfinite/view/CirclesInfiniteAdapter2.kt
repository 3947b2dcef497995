/*
 * Renders a list of ManageItem subtypes in a RecyclerView, one row layout per subtype.
 * getItemViewType maps each subtype to a code, onCreateViewHolder turns that code into a layout
 * and holder, and onBindViewHolder hands the item to the holder's bind. Clicks go to handler
 * objects that get the adapter, an integer code and the bound item. The status strings locked,
 * read_only and activated set each reward card's elevation, overlay, trailing icon and whether it
 * can be clicked. setPopups swaps the whole list and redraws every row.
 */
package com.alsabex.selfcare.sweetner.circlesinfinite.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alsabex.quilt.adapter.cadapters.ActionClickListener3
import com.alsabex.quilt.adapter.cadapters.ClickActionListener3
import com.alsabex.quilt.adapter.cadapters.ClickHandler2
import com.alsabex.quilt.adapter.cadapters.DelegateClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.util.SpannableTextFactory
import com.kddi.kdla.jp.R

/**
 * The caller's list is kept by reference, so changes made to it later only show up after a notify
 * call.
 */
class CirclesInfiniteAdapter2(
    private var headerModelArrayList: ArrayList<CirclesInfiniteManageModel.ManageItem>,
    val listner: ItemClickListener, val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * These are compared with each reward item's status; a status matching none of them runs no
     * branch in the reward holders.
     */
    private val ATTR_LOCKED = "locked"
    private val ATTR_READ_ONLY = "read_only"
    private val ATTR_ACTIVATED = "activated"

    /**
     * The higher elevation is used for read-only and activated cards, and the lower one for locked
     * cards.
     */
    private val activeElevation = 8f
    private val lockedElevation = 2f

    override fun getItemCount() = headerModelArrayList.size

    /** Shows the rows of a newly loaded page in place of the current ones. */
    fun setPopups(items: ArrayList<CirclesInfiniteManageModel.ManageItem>) {
        headerModelArrayList = items
        // The list reference is replaced wholesale, so every row is rebound rather than diffed.
        notifyDataSetChanged()
    }

    interface ItemClickListener {
        fun onItemClick(popupInfo: CirclesInfiniteManageModel.PopupInfo, value:String)
    }

    /**
     * The codes 5 to 10 must match the cases in onCreateViewHolder. Any other subtype returns 0
     * and falls to the empty holder. For example, Rewards2Item gives 8, which inflates
     * row_sweetner_rewards_type_2 into a RewardsType2ViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        when (headerModelArrayList[position]) {
            is CirclesInfiniteManageModel.HeaderItem -> {
                return 5
            }
            is CirclesInfiniteManageModel.TitleItem -> {
                return 6
            }
            is CirclesInfiniteManageModel.Rewards1Item -> {
                return 7
            }
            is CirclesInfiniteManageModel.Rewards2Item -> {
                return 8
            }
            is CirclesInfiniteManageModel.ActivateItem -> {
                return 9
            }
            is CirclesInfiniteManageModel.DeactivateItem -> {
                return 10
            }
            else -> return 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast works because every holder onCreateViewHolder returns extends
        // BaseInfiniteViewHolder of ManageItem.
        val temp = holder as BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>
        val temp2 = headerModelArrayList[position]
        temp.bind(temp2)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch, including else, assigns a holder, so the !! on return never sees null.
        var viewHolder: BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>? = null
        when (viewType) {
            5 -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.row_sweetner_header,
                    parent, false
                )
                viewHolder = HeaderViewHolder(v)
            }
            6 -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_title, parent, false)
                viewHolder =
                    TitleViewHolder(
                        v
                    )
            }
            7 -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.row_sweetner_rewards_type_1,
                    parent, false
                )
                viewHolder =
                    RewardsType1ViewHolder(v)
            }
            8 -> {
                val v = LayoutInflater.from(parent.context).inflate(
                    R.layout.row_sweetner_rewards_type_2,
                    parent, false
                )
                viewHolder =
                    RewardsType2ViewHolder(v)
            }
            9 -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_activate,
                        parent, false)
                viewHolder =
                    TermsViewHolder(
                        v
                    )
            }
            10 -> {
                val v =
                    LayoutInflater.from(parent.context).inflate(R.layout.row_sweetner_deactivate,
                        parent, false)
                viewHolder =
                    DeactivateViewHolder(
                        v
                    )
            }
            else -> {
                // Unknown types get a plain View with nothing inside and no layout.
                val v = View(parent.context)
                viewHolder =
                    EmptyViewHolder(
                        v
                    )
            }
        }
        return viewHolder!!
    }


    inner class HeaderViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {

        val backgroundView: ImageView = itemView.findViewById(R.id.iv_background_header)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val custom = (item as CirclesInfiniteManageModel.HeaderItem)
            // A null URL skips the load entirely; the placeholder applies only once a load starts.
            if (custom.imgUrl != null) {
                ImageLoader.with(backgroundView).load(custom.imgUrl)
                    .centerCrop()
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.ic_discover_more_toolbar_bg)
                    )
                    .into(backgroundView)
            }
        }
    }


    inner class TitleViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        val termsView: TextView = itemView.findViewById(R.id.tvTerms)
        val linkView: TextView = itemView.findViewById(R.id.tvLink)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val custom = (item as CirclesInfiniteManageModel.TitleItem)
            termsView.text = custom.labelTitle
            linkView.text = custom.linkTitle

            // The listener is set again on each bind, so a recycled row always points at the item
            // it currently shows.
            linkView.setOnClickListener(ClickHandler2(this@CirclesInfiniteAdapter2, 3, custom))
        }
    }

    inner class TermsViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        val termsView: TextView = itemView.findViewById(R.id.tvTerms)
        val linkView: TextView = itemView.findViewById(R.id.tvLink)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val custom = (item as CirclesInfiniteManageModel.ActivateItem)
            // The title is read as HTML into styled text, and a null title clears the text.
            val spanned = if (custom.title != null) SpannableTextFactory.htmlToSpanned(
                custom.title
            ) else
                null
            termsView.text = spanned
            linkView.text = custom.subtitle
            // The click is set on the terms text, not the link text beside it.
            termsView.setOnClickListener(ClickActionListener3(custom, 3,
                this@CirclesInfiniteAdapter2))
        }
    }

    inner class DeactivateViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        val termsView: TextView = itemView.findViewById(R.id.tvTerms)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val custom = (item as CirclesInfiniteManageModel.DeactivateItem)
            termsView.text = custom.labelTitle
            termsView.setOnClickListener(DelegateClickListener(custom, 2,
                this@CirclesInfiniteAdapter2))
        }
    }



    inner class RewardsType2ViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val descView: TextView = itemView.findViewById(R.id.tvDesc)
        val nextView: ImageView = itemView.findViewById(R.id.imageNext)
        val parentCard: CardView = itemView.findViewById(R.id.parentCard)
        val disabledView: FrameLayout = itemView.findViewById(R.id.disabledUi)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {

            val custom = (item as CirclesInfiniteManageModel.Rewards2Item)
            ImageLoader.with(iconView).load(custom.imgUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.image_placeholder)
                ).centerCrop()
                .into(iconView)
            titleView.text = custom.title
            descView.text = custom.subtitle
            // read_only raises the card, hides the overlay, makes the arrow INVISIBLE (it keeps
            // its space) and drops the click. activated shows the arrow and sets the click. locked
            // lowers the card, shows the overlay and a lock icon, and is not clickable. With any
            // other or a null status nothing here runs, so the views keep whatever the last item
            // bound to this holder set.
            when (custom.status) {
                ATTR_READ_ONLY -> {
                    parentCard.cardElevation = activeElevation
                    disabledView.visibility = View.GONE
                    nextView.visibility = ImageView.INVISIBLE
                    // Holders are recycled, so clearing the listener keeps a read-only card from
                    // carrying over an activated item's click.
                    parentCard.setOnClickListener(null)
                }
                ATTR_ACTIVATED -> {
                    parentCard.cardElevation = activeElevation
                    disabledView.visibility = View.GONE
                    nextView.visibility = ImageView.VISIBLE
                    (Glide.with(nextView) as GlideRequestManager).load(R.drawable.ic_next_gray).centerCrop().into(nextView)
                    parentCard.setOnClickListener(ActionClickListener3(this@CirclesInfiniteAdapter2, 3, custom))
                }
                ATTR_LOCKED -> {
                    parentCard.cardElevation = lockedElevation
                    disabledView.visibility = View.VISIBLE
                    nextView.visibility = ImageView.VISIBLE
                    (Glide.with(nextView) as GlideRequestManager).load(R.drawable.ic_lock_blue).centerCrop().into(nextView)
                    parentCard.setOnClickListener(null)
                }
            }
        }
    }

    inner class RewardsType1ViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        val iconView: ImageView = itemView.findViewById(R.id.ivIcon)
        val titleView: TextView = itemView.findViewById(R.id.tvTitle)
        val descView: TextView = itemView.findViewById(R.id.tvDesc)
        val statusView: TextView = itemView.findViewById(R.id.tvStatus)
        val parentCard: CardView = itemView.findViewById(R.id.parentCard)
        val disabledView: FrameLayout = itemView.findViewById(R.id.disabledUi)
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val custom = item as CirclesInfiniteManageModel.Rewards1Item

            ImageLoader.with(iconView).load(custom.imgUrl)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.image_placeholder)
                ).centerCrop()
                .into(iconView)
            titleView.text = custom.title
            descView.text = custom.subtitle
            statusView.text = custom.redirectText

           // This card has no click; status changes only its elevation and overlay, and the status
           // text shows redirectText in every state.
           when(custom.status){
               ATTR_READ_ONLY, ATTR_ACTIVATED ->{
                   parentCard.cardElevation = activeElevation
                   disabledView.visibility = View.GONE
               }
               ATTR_LOCKED ->{
                   parentCard.cardElevation = lockedElevation
                   disabledView.visibility = View.VISIBLE
               }
           }
        }
    }

    inner class EmptyViewHolder(view: View) :
        BaseInfiniteViewHolder<CirclesInfiniteManageModel.ManageItem>(view) {
        override fun bind(item: CirclesInfiniteManageModel.ManageItem) {
            val temp = item as? CirclesInfiniteManageModel.DeactivateItem


        }
    }
}
