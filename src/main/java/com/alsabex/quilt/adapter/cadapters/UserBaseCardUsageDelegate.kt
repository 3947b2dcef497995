/*
 * Binds a user's base-plan usage card made of a gauge, an optional details button with up to two
 * round icons, and a background image. Each part is read from item.data on its own, so a null part
 * is simply not bound while the others still are. All images load through the repository's Glide
 * manager. createViewHolder checks eight child views in a fixed order and builds the binding only
 * when every one is present.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.alsabex.commonui.views.BaseCardGaugeView
import com.alsabex.quilt.repo.model.components.UserBaseCardUsage
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import delegates.ComponentHolder.BindingHolder
import ui.viewbinding.ConstraintGaugeCardBinding
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBindings

class UserBaseCardUsageDelegate(internal val delegate: QuiltRepository) : ComponentDelegate() {
    override fun getLayoutId(): Int =
        R.layout.layout_quilt_component_user_base_card_usage

    override fun matchesItem(item: Any): Boolean = item is UserBaseCardUsage

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as BindingHolder
        item as UserBaseCardUsage
        val binding = holder.binding as ConstraintGaugeCardBinding
        item.data?.gauge?.let { gauge ->
            val type = gauge.descriptionType
            // The gauge's description type picks the fill colour resource: ACTIVE gives
            // zero_button_green, INACTIVE gives uiErr, and any other value, null included, gives
            // circlesPrimary.
            val bgColor = when (type) {
                UserBaseCardUsage.Data.Gauge.DescriptionType.ACTIVE -> R.color.zero_button_green
                UserBaseCardUsage.Data.Gauge.DescriptionType.INACTIVE -> R.color.uiErr
                else -> R.color.circlesPrimary
            }
            // The gauge receives fill percentage, title, description, subtitle and image, the
            // tooltip's image (null when there is no tooltip), the chosen colour resource and a
            // callback built from this delegate and the gauge.
            binding.gaugeView.bind(
                delegate.glideManager,
                gauge.fillPercentage,
                gauge.title,
                gauge.description,
                gauge.subtitle,
                gauge.image,
                gauge.tooltip?.image,
                bgColor,
                UserBaseCardUsageComponentAdapterOnBind11(this, gauge)
            )
        }

        item.data?.detailsButton?.let { details ->
            binding.apply {
                textView.text = details.title
                // Each icon container is shown only when its URL exists and loads only start for
                // non-null URLs; e.g. a details button with image but no imageRight shows cardB
                // and hides cardC.
                details.image?.let { imageUrl ->
                    delegate.glideManager.load(imageUrl).circleCrop().into(binding.imageC)
                }
                cardB.visibility = if (details.image != null) View.VISIBLE else View.GONE
                details.imageRight?.let { imageUrl ->
                    delegate.glideManager.load(imageUrl).circleCrop().into(binding.imageView)
                }
                cardC.visibility = if (details.imageRight != null) View.VISIBLE else View.GONE
                // The whole card gets a kind 1 WidgetClickListener carrying the details button,
                // replacing any listener from an earlier bind.
                cardView.setOnClickListener(WidgetClickListener(this@UserBaseCardUsageDelegate, 1, details))
            }
        }

        // The background is centre-cropped into imageA; without a URL no load is made.
        item.data?.backgroundImage?.let { bgUrl ->
            delegate.glideManager
                .load(bgUrl)
                .centerCrop()
                .into(binding.imageA)
        }
    }

    override fun createViewHolder(view: View): LayoutBinding {
        // missingId is moved forward before each lookup, so when one fails the error names the
        // first missing view; e.g. if gaugeView is absent, missingId still holds R.id.gaugeView
        // when control reaches the throw.
        var missingId = R.id.backgroundImage
        val backgroundImage = ViewBindings.findChildViewById(view, R.id.backgroundImage) as ImageView?
        if (backgroundImage != null) {
            missingId = R.id.gaugeView
            val gaugeView = ViewBindings.findChildViewById(view, R.id.gaugeView) as BaseCardGaugeView?
            if (gaugeView != null) {
                missingId = R.id.planDetails
                val planDetails = ViewBindings.findChildViewById(view, R.id.planDetails) as MaterialCardView?
                if (planDetails != null) {
                    missingId = R.id.planDetailsButton
                    val planDetailsButton = ViewBindings.findChildViewById(view, R.id.planDetailsButton) as TextView?
                    if (planDetailsButton != null) {
                        missingId = R.id.planDetailsIcon
                        val planDetailsIcon = ViewBindings.findChildViewById(view, R.id.planDetailsIcon) as ImageView?
                        if (planDetailsIcon != null) {
                            missingId = R.id.planDetailsIconContainer
                            val planDetailsIconContainer =
                                ViewBindings.findChildViewById(view, R.id.planDetailsIconContainer) as MaterialCardView?
                            if (planDetailsIconContainer != null) {
                                missingId = R.id.planDetailsIconContainerRight
                                val planDetailsIconContainerRight =
                                    ViewBindings.findChildViewById(view, R.id.planDetailsIconContainerRight) as MaterialCardView?
                                if (planDetailsIconContainerRight != null) {
                                    missingId = R.id.planDetailsRightIcon
                                    val planDetailsRightIcon =
                                        ViewBindings.findChildViewById(view, R.id.planDetailsRightIcon) as ImageView?
                                    if (planDetailsRightIcon != null) {
                                        // Only when all eight views exist is the root cast to
                                        // ConstraintLayout and the binding built, with the views
                                        // passed in lookup order.
                                        return ConstraintGaugeCardBinding(
                                            view as ConstraintLayout,
                                            backgroundImage,
                                            gaugeView,
                                            planDetails,
                                            planDetailsButton,
                                            planDetailsIcon,
                                            planDetailsIconContainer,
                                            planDetailsIconContainerRight,
                                            planDetailsRightIcon
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
