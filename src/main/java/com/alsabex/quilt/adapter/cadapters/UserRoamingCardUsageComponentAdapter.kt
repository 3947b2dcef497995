/*
 * Binds gauge cards to a roaming usage card made of a gauge widget plus title, subtitle and
 * description text. createViewHolder builds a RoamingCardUsageBinding from the inflated view. For
 * each GaugeCard, bindViewHolder passes the gauge's fill, texts, images, a status colour and a tap
 * callback to BaseCardGaugeView.bindGauge, then sets the card texts. The QuiltRepository given at
 * construction supplies the glide manager for images and receives gauge taps through handleAction.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBinding as LayoutBinding
import com.alsabex.commonui.views.BaseCardGaugeView
import com.alsabex.quilt.repo.model.components.GaugeCard
import com.alsabex.quilt.repo.model.components.UserBaseCardUsage
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.RoamingCardUsageBinding
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBindings

class UserRoamingCardUsageComponentAdapter(
    val delegate: QuiltRepository
) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.layout_quilt_component_user_roaming_card_usage

    /**
     * Every GaugeCard is claimed, whatever its data holds.
     */
    override fun matchesItem(item: Any): Boolean {
        return item is GaugeCard
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as ComponentHolder.BindingHolder
        item as GaugeCard

        val gauge = item.data?.gauge

        with(holder.binding as RoamingCardUsageBinding) {
            // With no gauge, bindGauge is skipped, and the gauge view keeps whatever a previous
            // bind set on it.
            if (gauge != null) {
                // The final callback is evaluated at tap time: it sends the tooltip's action when
                // both tooltip and its action are present, and otherwise the gauge's own action.
                roamingGauge.bindGauge(
                    delegate.glideManager,
                    gauge.fillPercentage,
                    gauge.title,
                    gauge.description,
                    gauge.subtitle,
                    gauge.image,
                    gauge.tooltip?.image,
                    when (gauge.descriptionType) {
                        // ACTIVE maps to green and INACTIVE to uiErr; any other descriptionType
                        // falls to circlesPrimary.
                        UserBaseCardUsage.Data.Gauge.DescriptionType.ACTIVE -> R.color.zero_button_green
                        UserBaseCardUsage.Data.Gauge.DescriptionType.INACTIVE -> R.color.uiErr
                        else -> R.color.circlesPrimary
                    },
                    { delegate.handleAction(gauge.tooltip?.action ?: gauge.action) }
                )
            }

            val data = item.data

            // When data is null, the three texts are left as a previous bind set them.
            if (data != null) {
                title.text = data.title
                subtitle.text = data.subtitle
                description.text = data.description
            }
        }
    }

    // Binds the child views by hand and reports the first one that is missing.
    override fun createViewHolder(view: View): LayoutBinding {
        // Views are checked in this order: description, guideline, roamingGauge, subtitle, title.
        // The guideline is only checked for presence and is not passed to the binding.
        var missingId = R.id.description
        val description = ViewBindings.findChildViewById(view, R.id.description) as TextView?
        if (description != null) {
            missingId = R.id.guideline
            if (ViewBindings.findChildViewById(view, R.id.guideline) as Guideline? != null) {
                missingId = R.id.roamingGauge
                val roamingGauge = ViewBindings.findChildViewById(view, R.id.roamingGauge) as BaseCardGaugeView?
                if (roamingGauge != null) {
                    missingId = R.id.subtitle
                    val subtitle = ViewBindings.findChildViewById(view, R.id.subtitle) as TextView?
                    if (subtitle != null) {
                        missingId = zendesk.chat.R.id.title
                        val title = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title) as TextView?
                        if (title != null) {
                            return RoamingCardUsageBinding(view as ConstraintLayout, description, roamingGauge, subtitle, title)
                        }
                    }
                }
            }
        }
        // The name of the first absent view is put in the exception message, in full
        // package:type/name form.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
