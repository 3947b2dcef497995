/*
 * Renders a mixed list of loyalty components in a RecyclerView, with one holder type for each
 * component class. Each item's view type is the hash code of its Java class. onCreateViewHolder
 * maps that hash back to a layout and holder, and onBindViewHolder hands the item to that holder's
 * typed bind. Callers fill the public items list directly and must notify the adapter themselves.
 * Images load through glideProvider, which is called again for every load. Claim taps reach
 * onProgressClick, and icon-grid holders pass onViewDetail and instrumentation on to a nested
 * IconGridAdapter.
 */
package com.alsabex.selfcare.v2.badges

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ItemClickListener
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.help.MultiActionClickListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyDisclaimer
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.LoyaltyProgress
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileIconGrid
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileText
import com.kddi.kdla.jp.R
import app.quest.tracking.QuestEventTracker
import app.ui.widget.DebouncedClickListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class ComponentAdapter(
    val glideProvider: () -> GlideRequestManager,
    val onProgressClick: (LoyaltyProgress.Data, position: Int) -> Unit,
    val onViewDetail: (Any, position: Int) -> Unit,
    val instrumentation: QuestEventTracker
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Mutable backing list; changing it does not notify the adapter, so the caller must issue the
     * notify call after editing it.
     */
    val items = mutableListOf<AbsComponent>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Uses the item's Class hash as the view type, so every instance of one component class shares
     * a type and a recycled holder. This value must match one of the branches in
     * onCreateViewHolder, or that method throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].javaClass.hashCode()
    }

    /**
     * Compares the incoming type against the same Class hashes that getItemViewType returns. A
     * component class with no branch here reaches the else case and throws a RuntimeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            LoyaltyProgress::class.java.hashCode() ->
                ProgressViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_loyalty_badge, parent, false
                    )
                )

            LoyaltyDisclaimer::class.java.hashCode() ->
                DisclaimerViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_loyalty_badge_2, parent, false
                    )
                )

            TileText::class.java.hashCode() ->
                TextViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_quilt_component_text, parent, false
                    )
                )

            TileImageComponent::class.java.hashCode() ->
                ImageViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.layout_quilt_component_image, parent, false
                    )
                )

            TileIconGrid::class.java.hashCode() ->
                IconGridViewHolder(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.quilt_wgt_grid_max_four, parent, false
                    )
                )

            else -> throw RuntimeException("")
        }
    }

    /**
     * The unchecked cast relies on onCreateViewHolder having built the holder that matches this
     * item's class for its view type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ComponentViewHolder<AbsComponent>).bind(items[position])
    }


    /**
     * Base for the typed holders, so that onBindViewHolder can bind any of them through one call.
     */
    abstract class ComponentViewHolder<T : AbsComponent>(
        view: View
    ) : RecyclerView.ViewHolder(view) {

        abstract fun bind(component: T)
    }


    /**
     * Shows a loyalty badge with its reward, a progress bar and a claim button whose state follows
     * the claim status.
     */
    inner class ProgressViewHolder(
        view: View
    ) : ComponentViewHolder<LoyaltyProgress>(
        view
    ) {

        val badgeImage: ImageView = itemView.findViewById(R.id.ivBadge)
        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val rewardImage: ImageView = itemView.findViewById(R.id.ivReward)
        val rewardVoucher: TextView = itemView.findViewById(R.id.tvRewardVoucher)
        val progressText: TextView = itemView.findViewById(R.id.tvProgress)
        val progressBar: ProgressBar = itemView.findViewById(R.id.pbProgress)
        val checkIcon: ImageView = itemView.findViewById(R.id.ivCheck)
        val claimButton: View = itemView.findViewById(R.id.llClaim)

        override fun bind(component: LoyaltyProgress) {
            val data = component.data

            glideProvider().load(data.badgeImageUrl).into(badgeImage)
            titleText.text = data.title
            glideProvider().load(data.rewardImageUrl).into(rewardImage)
            rewardVoucher.text = data.rewardVoucher
            progressText.text = data.progressText

            // With one value, ofInt animates from the bar's current progress, for example 40 to 80
            // over 500 ms. setAutoCancel stops a still-running animator on the same bar when a
            // recycled holder is bound again.
            ObjectAnimator.ofInt(progressBar, "progress", data.progress)
                .setDuration(500L)
                .apply {
                    setAutoCancel(true)
                    interpolator = FastOutSlowInInterpolator()
                    start()
                }

            // The check mark shows only at exactly 100, so a progress of 99 hides it.
            checkIcon.visibility = if (data.progress == 100) View.VISIBLE else View.GONE

            // Only the Unclaimed status enables the claim button and the voucher text; any other
            // status disables both.
            val isEnabled = data.status == LoyaltyProgress.Status.Unclaimed
            claimButton.isEnabled = isEnabled
            rewardVoucher.isEnabled = isEnabled

            // A new listener is set on every bind, so it always holds the component bound most
            // recently.
            claimButton.setOnClickListener(
                ProgressClickListener(
                    component,
                    this@ComponentAdapter,
                    this
                )
            )

            // Gives the badge image an ItemClickListener built from 2, this adapter, the component
            // and this holder.
            badgeImage.setOnClickListener(
                ItemClickListener(
                    2,
                    this@ComponentAdapter,
                    component,
                    this
                )
            )

            // Gives the title a MultiActionClickListener built from the same four arguments as the
            // badge image.
            titleText.setOnClickListener(
                MultiActionClickListener(
                    2,
                    this@ComponentAdapter,
                    component,
                    this
                )
            )
        }


        /**
         * Debounced claim handler that reports the holder's position at click time, not the
         * position it had when bound.
         */
        inner class ProgressClickListener(
            private val component: AbsComponent,
            private val adapter: ComponentAdapter,
            private val holder: ProgressViewHolder
        ) : DebouncedClickListener() {

            /**
             * Checks the status again at click time, so a component that is no longer Unclaimed
             * triggers no callback even if the button was tapped.
             */
            override fun onDebouncedClick(v: View) {
                with(component as LoyaltyProgress) {
                    if (data.status == LoyaltyProgress.Status.Unclaimed) {
                        adapter.onProgressClick(data, holder.adapterPosition)
                    }
                }
            }
        }
    }


    inner class DisclaimerViewHolder(
        view: View
    ) : ComponentViewHolder<LoyaltyDisclaimer>(
        view
    ) {

        val textView: TextView = itemView.findViewById(R.id.text1)


        override fun bind(component: LoyaltyDisclaimer) {
            textView.text = component.data.text
        }
    }


    /**
     * Each grid holder owns its own IconGridAdapter, so recycled grids keep their inner adapter
     * and swap only its icons.
     */
    inner class IconGridViewHolder(
        view: View
    ) : ComponentViewHolder<TileIconGrid>(
        view
    ) {

        val iconAdapter =
            IconGridAdapter(glideProvider, onViewDetail, instrumentation)


        /**
         * The setup runs once per holder: full width, three columns, and nested scrolling off so
         * the outer list handles scrolling.
         */
        init {
            with(itemView.findViewById<RecyclerView>(R.id.recycler)) {
                updateLayoutParams {
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
                layoutManager = GridLayoutManager(context, 3)
                adapter = iconAdapter
                isNestedScrollingEnabled = false
            }
        }


        override fun bind(
            component: TileIconGrid
        ) {
            val data = component.data
            // A null icon list leaves the inner adapter's current contents in place.
            data.icons?.let {
                iconAdapter.updateIcons(it)
            }
        }
    }


    inner class TextViewHolder(
        view: View
    ) : ComponentViewHolder<TileText>(
        view
    ) {

        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val subtitleText: TextView = itemView.findViewById(R.id.tvSubTitle)


        override fun bind(component: TileText) {
            val title = component.data.title
            val subtitle = component.data.subtitle

            titleText.text = title
            // A null text hides its view, while an empty string keeps the view visible, for
            // example a subtitle of "" stays shown but empty.
            titleText.visibility = title?.let { View.VISIBLE } ?: View.GONE

            subtitleText.text = subtitle
            subtitleText.visibility = subtitle?.let { View.VISIBLE } ?: View.GONE
        }
    }


    inner class ImageViewHolder(
        view: View
    ) : ComponentViewHolder<TileImageComponent>(
        view
    ) {

        val imageView: ImageView = itemView.findViewById(R.id.ivImage)


        override fun bind(component: TileImageComponent) {
            // data is nullable here, so a null url is passed on to the loader unchanged.
            glideProvider().load(component.data?.url).into(imageView)
        }
    }
}
