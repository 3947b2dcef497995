/*
 * Shows the referral screen as a RecyclerView list whose entries each carry a ReferralsEnum value.
 * getItemViewType turns that value's ordinal into the view type, onCreateViewHolder inflates one
 * of six layouts for ordinals 0 to 5, and onBindViewHolder passes the entry and the shared view
 * model to that holder's bind. Each holder fills its views only when the entry is the one item
 * class it expects, and wires taps to listener objects built from the adapter, an integer code and
 * the bound data. The activity given to the constructor is the context for inflating, strings and
 * image loading.
 */
package com.alsabex.selfcare.v2.referrals

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.j_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickActionListener4
import com.alsabex.quilt.adapter.cadapters.ActionClickListener5
import com.alsabex.quilt.adapter.cadapters.ClickDispatcher
import com.alsabex.quilt.adapter.cadapters.ComponentClickListener
import com.alsabex.quilt.adapter.cadapters.DataClickListener
import com.alsabex.quilt.adapter.cadapters.MultiActionClickListener
import com.alsabex.quilt.adapter.cadapters.WidgetClickListener
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.ui.referrals.ReferralsViewModel
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.kddi.kdla.jp.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import androidx.core.text.HtmlCompat
import ke.BannerItem
import ke.LeaderboardItem
import ke.ReferralInfoItem
import ke.ReferralSummaryItem
import ke.RewardItem

class ReferralsAdapter(
    activity: FragmentActivity,
    val viewModel: ReferralsViewModel
) : RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {
    /**
     * Public because ReferralCodeLongClickListener reads it to resolve the copied-to-clipboard
     * string; the same activity is used here for inflation and image loading.
     */
    val context: Context = activity

    /**
     * Every concrete holder fixes T to ReferralItem and K to ReferralsViewModel, which is what the
     * unchecked cast in onBindViewHolder relies on.
     */
    abstract inner class ReferralViewHolder<in T, K>(view: View) :
        RecyclerView.ViewHolder(view) {
        abstract fun bind(item: T, viewModel: K)
    }

    inner class ReferralCodeViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        /**
         * Resolved through zendesk.chat.R rather than the app's R; the layout must contain a
         * TextView with that id, since a missing view assigned to this non-null property throws
         * when the holder is created.
         */
        private val titleView: TextView = itemView.findViewById(zendesk.chat.R.id.title)

        private val referralCodeView: TextView = itemView.findViewById(R.id.referral_code)
        private val editView: ImageView = itemView.findViewById(R.id.enable_referral_edit)
        private val shareButton: Button = itemView.findViewById(R.id.share_button)

        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Only ReferralSummaryItem is handled; another ReferralItem, or a summary item whose
            // referralCodeSummary is null, returns without touching the views or their listeners.
            when (item) {
                is ReferralSummaryItem -> {
                    val data = item.referralCodeSummary ?: return
                    titleView.text = data.title
                    referralCodeView.text = data.referralCode
                    shareButton.text = data.magicLinkButtonTitle

                    shareButton.setOnClickListener(
                        ComponentClickListener(
                            this@ReferralsAdapter,
                            8,
                            data
                        )
                    )
                    editView.setOnClickListener(
                        ActionClickListener5(
                            this@ReferralsAdapter,
                            3,
                            data
                        )
                    )

                    // INVISIBLE rather than GONE keeps the edit icon's space reserved in the
                    // layout when the code cannot be edited.
                    if (data.isEditable) editView.visibility = View.VISIBLE
                    else editView.visibility = View.INVISIBLE

                    referralCodeView.setOnLongClickListener(
                        ReferralCodeLongClickListener(
                            this@ReferralsAdapter,
                            data
                        )
                    )
                }
            }

        }
    }

    inner class RewardViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val titleView: TextView = itemView.findViewById(zendesk.chat.R.id.title)
        private val shareButton: Button = itemView.findViewById(R.id.share_button)
        private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)

        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Binds only RewardItem; referralReward and its broadcastButton are read directly,
            // with no null handling here.
            when (item) {
                is RewardItem -> {
                    val data = item.referralReward
                    titleView.text = data.title
                    subTitleView.text = data.subtitle
                    val shareButtonLabel = data.broadcastButton.title
                    shareButton.text = shareButtonLabel

                    shareButton.setOnClickListener(
                        MultiActionClickListener(
                            this@ReferralsAdapter,
                            4,
                            data
                        )
                    )
                }
            }

        }
    }

    inner class DescriptionViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val termsView: TextView = itemView.findViewById(R.id.terms_condition_text)
        private val disclaimerView: TextView = itemView.findViewById(R.id.disclaimer_text)
        private val bannerView: AppCompatImageView = itemView.findViewById(R.id.banner_image)
        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            when (item) {
                is BannerItem -> {
                    // A null description becomes an empty string, so the view is cleared; flag 0
                    // is HtmlCompat's legacy mode, which separates block elements such as
                    // paragraphs with blank lines.
                    descriptionView.text =
                        HtmlCompat.fromHtml(item.description ?: "", 0)
                    // Terms and disclaimer are each optional; when one is null its view keeps
                    // whatever text and click listener it already had.
                    item.termsAndCondition?.let {
                        termsView.text = it.title
                        // Setting the flag on the TextView's Paint underlines the whole title
                        // without a styled span.
                        termsView.paint.isUnderlineText = true

                        termsView.setOnClickListener(
                            WidgetClickListener(
                                this@ReferralsAdapter,
                                6,
                                it
                            )
                        )
                    }
                    item.disclaimer?.let {
                        disclaimerView.text = it.title
                        disclaimerView.setOnClickListener(
                            ClickActionListener4(
                                this@ReferralsAdapter,
                                6,
                                it
                            )
                        )
                    }
                    // A null or empty URL skips both the image request and the j_2 call.
                    item.bannerImageUrl?.takeIf { it.isNotEmpty() }
                        ?.let {
                            val request = ImageLoader.with(context).load(it)
                                .apply(
                                    RequestOptions().override(Int.MIN_VALUE, Int.MIN_VALUE).diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()
                                )
                            request.into(bannerView)
                            j_2.setVisible(bannerView, true)
                        }
                }
            }

        }
    }

    inner class ReferralSummaryViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val titleView: TextView = itemView.findViewById(zendesk.chat.R.id.title)

        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)


        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // ReferredViewHolder binds the same ReferralInfoItem class; which holder shows an
            // entry depends only on its enum ordinal (3 here, 2 there). A null
            // referredFriendsSummary leaves the views unchanged.
            when (item) {
                is ReferralInfoItem -> {
                    item.referredFriendsSummary?.let {
                        titleView.text = it.title
                        subTitleView.text = it.subtitle
                        descriptionView.text = it.description
                    }
                }
            }

        }


    }


    inner class ReferredViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val titleView: TextView = itemView.findViewById(zendesk.chat.R.id.title)
        private val descriptionView: TextView = itemView.findViewById(R.id.description)
        private val subTitleView: TextView = itemView.findViewById(R.id.sub_title)
        private val layout: ConstraintLayout = itemView.findViewById(R.id.layout)
        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {

            when (item) {
                is ReferralInfoItem -> {
                    // Unlike the summary row, this row makes its whole layout the tap target.
                    item.referredFriendsSummary?.let { data ->
                        titleView.text = data.title
                        subTitleView.text = data.subtitle
                        descriptionView.text = data.description
                        layout.setOnClickListener(
                            ClickDispatcher(
                                this@ReferralsAdapter,
                                5,
                                data
                            )
                        )
                    }
                }
            }

        }
    }

    override fun getItemCount() = items.size

    /**
     * Every entry must implement ReferralItem or the cast throws; its enum ordinal becomes the
     * view type, and since onCreateViewHolder accepts only 0 to 5, an entry whose ordinal is 6
     * would throw there.
     */
    override fun getItemViewType(position: Int) = (items[position] as ReferralItem).item.ordinal

    /**
     * The cast holds because every holder made in onCreateViewHolder extends ReferralViewHolder
     * with these type arguments, and the entry passed in is the one whose ordinal chose that
     * holder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ReferralViewHolder<ReferralItem, ReferralsViewModel>).bind(
            items[position] as ReferralItem,
            viewModel
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates from the adapter's activity context; attachToRoot false applies the parent's
        // layout params while leaving RecyclerView to attach the view itself.
        val inflater = LayoutInflater.from(context)

        // Ordinal to holder: 0 code, 1 reward, 2 referred, 3 summary, 4 leaderboard, 5
        // description; any other value throws IllegalStateException.
        return when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.layout_referral_summary_item, parent, false)
                ReferralCodeViewHolder(
                    view
                )
            }
            1 -> {
                val view = inflater.inflate(R.layout.layout_referral_reward_item, parent, false)
                RewardViewHolder(
                    view
                )
            }
            2 -> {
                val view = inflater.inflate(R.layout.layout_referred_item, parent, false)
                ReferredViewHolder(
                    view
                )
            }
            3 -> {
                val view =
                    inflater.inflate(R.layout.layout_referral_refer_summary, parent, false)
                ReferralSummaryViewHolder(
                    view
                )
            }
            4 -> {
                val view = inflater.inflate(R.layout.layout_referal_leader_board_item, parent, false)
                LeaderboardViewHolder(
                    view
                )
            }
            5 -> {
                val view = inflater.inflate(R.layout.layout_referral_description, parent, false)
                DescriptionViewHolder(
                    view
                )
            }
            else -> throw IllegalStateException("")
        }
    }

    inner class LeaderboardViewHolder(view: View) :
        ReferralViewHolder<ReferralItem, ReferralsViewModel>(view) {
        private val container: ConstraintLayout = itemView.findViewById(R.id.constraint_layout)
        /**
         * Fetched as View and then cast, so a view with this id that is not a TextView throws
         * ClassCastException when the holder is built.
         */
        private val titleView: TextView = itemView.findViewById<View>(zendesk.chat.R.id.title) as TextView
        private val rankView: TextView = itemView.findViewById<View>(R.id.rank) as TextView

        private val subTitleView: TextView =
            itemView.findViewById<View>(R.id.sub_title) as TextView
        private val descriptionView: TextView =
            itemView.findViewById<View>(R.id.leaderboard_secondary_desc) as TextView

        override fun bind(item: ReferralItem, viewModel: ReferralsViewModel) {
            // Other entry types and a null leaderboardSummary leave the row untouched.
            if (item is LeaderboardItem) {
                val data = item.leaderboardSummary
                data?.let {
                    container.setOnClickListener(
                        DataClickListener(
                            this@ReferralsAdapter,
                            7,
                            it
                        )
                    )
                    titleView.text = it.title
                    // A null, empty or whitespace-only rank such as "  " hides the rank but keeps
                    // its space; a value like "3" is set and made visible again, which matters
                    // when the holder last showed a row without a rank.
                    if (it.rank.isNullOrBlank()) {
                        rankView.visibility = View.INVISIBLE
                    } else {
                        rankView.text = it.rank
                        rankView.visibility = View.VISIBLE
                    }
                    subTitleView.text = it.subtitle
                    descriptionView.text = it.description
                }

            }

        }
    }
}
