/*
 * Renders TileRewardTracker items as a title, an optional badge image and subtitle, an animated
 * progress bar and a badge that beats while the reward is unclaimed. createViewHolder verifies
 * five child views and binds four of them. bindViewHolder fills them from item.data and installs a
 * new ActionClickListener3 on the root each time.
 */
package com.alsabex.quilt.adapter.cadapters

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.commonui.views.HeartBeatImageView
import com.alsabex.quilt.repo.model.components.TileRewardTracker
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import ui.viewbinding.TileRewardTrackerBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.viewbinding.ViewBindings

class TileRewardTrackerAdapter(val delegate: QuiltRepository) :
    ComponentDelegate() {
    override fun matchesItem(item: Any) = item is TileRewardTracker

    override fun getLayoutId() = R.layout.quilt_comp_tile_reward_tracker

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as TileRewardTracker
        val binding = holder.binding as TileRewardTrackerBinding
        // With null data the bind returns before touching any view or setting the click listener,
        // so a listener from an earlier bind stays on the root.
        val data = item.data ?: return
        with(binding) {
            tvTitle.text = data.title
            // Without a rewardImage the load is skipped and ivBadge keeps its earlier drawable.
            // dontAnimate turns off Glide's transition for this load.
            data.rewardImage?.let {
                delegate.glideManager.load(it).dontAnimate().into(ivBadge)
            }
            // A null progressionText leaves tvSubtitle unchanged.
            data.progressionText?.let {
                tvSubtitle.text = it
            }
            // Animate the progress bar
            ObjectAnimator.ofInt(pbProgress, "progress", data.progressionValue).apply {
                // Auto-cancel stops any running animator on the same target and property when this
                // one starts, so quick rebinds do not stack. The bar moves from its current
                // progress to progressionValue over 500 ms.
                setAutoCancel(true)
                duration = 500
                interpolator = FastOutSlowInInterpolator()
                start()
            }
            // Check status for beating of the image
            if (data.status == TileRewardTracker.Status.Unclaimed) {
                // Both branches make an explicit call, so a rebound badge stops beating once its
                // status is no longer Unclaimed.
                ivBadge.startBeating()
            } else {
                ivBadge.stopBeating()
            }

            // The listener gets the item, the value 1 and this adapter. Setting it on every bind
            // replaces the previous listener.
            val listener = ActionClickListener3(item, 1, this@TileRewardTrackerAdapter)
            root.setOnClickListener(listener)
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.ivBadge
        val ivBadge: HeartBeatImageView? = ViewBindings.findChildViewById(view, R.id.ivBadge)
        if (ivBadge != null) {
            missingId = R.id.materialCardView
            // materialCardView is only checked for presence. It is not passed to the binding.
            if (ViewBindings.findChildViewById<MaterialCardView>(view, R.id.materialCardView) != null) {
                missingId = R.id.pbProgress
                val pbProgress: ProgressBar? = ViewBindings.findChildViewById(view, R.id.pbProgress)
                if (pbProgress != null) {
                    missingId = R.id.tvSubtitle
                    val tvSubtitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvSubtitle)
                    if (tvSubtitle != null) {
                        missingId = R.id.tvTitle
                        val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
                        if (tvTitle != null) {
                            // The root view must be a ConstraintLayout, or this cast throws
                            // ClassCastException.
                            return TileRewardTrackerBinding(
                                view as ConstraintLayout,
                                ivBadge,
                                pbProgress,
                                tvSubtitle,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
