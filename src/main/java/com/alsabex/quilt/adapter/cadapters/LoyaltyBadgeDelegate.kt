/*
 * Renders TileProgressTracker items as a loyalty badge: optional icon and reward images, title,
 * reward and progression texts, an animated progress bar, a completion badge, and an enabled state
 * for unclaimed rewards. bindViewHolder expects the binding built by createViewHolder and finishes
 * by attaching a TileClickListener that holds the model and this delegate. createViewHolder checks
 * ten child ids in a fixed order but keeps only eight of them with the root. Images load through
 * the shared QuiltRepository's glideManager.
 */
package com.alsabex.quilt.adapter.cadapters

import delegates.ComponentDelegate
import delegates.ComponentHolder
import android.animation.ObjectAnimator
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.quilt.repo.model.components.TileProgressTracker
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintImageProgressBinding
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBindings

class LoyaltyBadgeDelegate(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    override fun getLayoutId() = R.layout.item_loyalty_badge

    override fun matchesItem(item: Any) = item is TileProgressTracker

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val model = item as TileProgressTracker
        // A tracker with null data, or with a null progressionValue further down, throws
        // NullPointerException while binding.
        val data = model.data!!
        // Only null hides the icon; any non-null value is passed to Glide.
        val hasIcon: Boolean = data.tileImage != null
        val binding = bindingHolder.binding as ConstraintImageProgressBinding

        // Icon
        if (hasIcon) {
            binding.iconView.visibility = View.VISIBLE
           delegate.glideManager
                .load(data.tileImage)
                .dontAnimate()
                .into(binding.iconView)
        } else {
            binding.iconView.visibility = View.GONE
        }

        // Reward image
        if (data.rewardImage != null) {
            binding.arrowView.visibility = View.VISIBLE
            delegate.glideManager
                .load(data.rewardImage)
                .dontAnimate()
                .into(binding.arrowView)
        } else {
            binding.arrowView.visibility = View.GONE
        }



        binding.valueText.text = data.title

        // Each branch sets one of the two width limits, and TextView keeps only the last one set.
        // A recycled view therefore moves between no limit with reward text and 12 ems without it.
        val hasSub = !data.rewardText.isNullOrEmpty()
        if (hasSub){
            binding.valueText.maxWidth = Int.MAX_VALUE
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = data.rewardText
        }else{    binding.valueText.maxEms = 12
            binding.subtitleText.visibility = View.GONE
        }



        val hasTitle = !data.progressionText.isNullOrEmpty()
        if (hasTitle){
            binding.titleText.visibility = View.VISIBLE
            binding.titleText.text = data.progressionText
        }else{
            binding.titleText.visibility = View.GONE
        }

        //  Smooth Progress Animation
        ObjectAnimator.ofInt(
            binding.progressBar,
            "progress",
            data.progressionValue!!
        ).apply {
            duration = 500
            setAutoCancel(true)
            interpolator = FastOutSlowInInterpolator()
            start()
        }

        // Badge when 100%
        if (data.progressionValue == 100) {
            binding.badgeView.visibility = View.VISIBLE
        } else {
            binding.badgeView.visibility = View.GONE
        }

        // Claimable State (Clickable)
        if (data.status == TileProgressTracker.Status.Unclaimed ) {
            binding.contentLayout.isEnabled = true
            binding.subtitleText.isEnabled = true

        } else {
            binding.contentLayout.isEnabled = false
            binding.subtitleText.isEnabled = false
        }

        // Click listener

        bindingHolder.itemView.setOnClickListener(TileClickListener(model, this))


    }

    // Looks up each child view; a missing one fails with its resource name.
    override fun createViewHolder(view: View): ViewBinding {
        // id is updated before each lookup, so the error names the first missing view. bar1 and
        // sp1 are only checked for presence and are not passed to the binding. The root must be a
        // ConstraintLayout.
        var id = R.id.bar1
        if ((ViewBindings.findChildViewById(view, R.id.bar1) as Barrier?) != null) {
            id = R.id.ivBadge
            val ivBadge = ViewBindings.findChildViewById(view, R.id.ivBadge) as ImageView?
            if (ivBadge != null) {
                id = R.id.ivCheck
                val ivCheck = ViewBindings.findChildViewById(view, R.id.ivCheck) as ImageView?
                if (ivCheck != null) {
                    id = R.id.ivReward
                    val ivReward = ViewBindings.findChildViewById(view, R.id.ivReward) as ImageView?
                    if (ivReward != null) {
                        id = R.id.llClaim
                        val llClaim = ViewBindings.findChildViewById(view, R.id.llClaim) as ConstraintLayout?
                        if (llClaim != null) {
                            id = R.id.pbProgress
                            val pbProgress = ViewBindings.findChildViewById(view, R.id.pbProgress) as ProgressBar?
                            if (pbProgress != null) {
                                id = R.id.sp1
                                if ((ViewBindings.findChildViewById(view, R.id.sp1) as Space?) != null) {
                                    id = R.id.tvProgress
                                    val tvProgress = ViewBindings.findChildViewById(view, R.id.tvProgress) as TextView?
                                    if (tvProgress != null) {
                                        id = R.id.tvRewardVoucher
                                        val tvRewardVoucher =
                                            ViewBindings.findChildViewById(view, R.id.tvRewardVoucher) as TextView?
                                        if (tvRewardVoucher != null) {
                                            id = R.id.tvTitle
                                            val tvTitle = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                                            if (tvTitle != null) {
                                                return ConstraintImageProgressBinding(
                                                    view as ConstraintLayout, ivBadge, ivCheck, ivReward, llClaim,
                                                    pbProgress, tvProgress, tvRewardVoucher, tvTitle
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
