/*
 * Renders TelcoCard items with a ConstraintCardDetailBinding. createViewHolder checks eight child
 * views and keeps seven, and bindViewHolder copies item.data's fields into them. Three optional
 * fields each control one view's visibility, and one of them also colours its text by alert level.
 * When item.data is null, the bind returns at once and the views keep whatever they showed before.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.alsabex.quilt.repo.model.components.TelcoCard
import com.alsabex.quilt.repo.model.components.TelcoDetail
import com.google.android.material.card.MaterialCardView
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintCardDetailBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

class PlanDetailAdapter(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun matchesItem(item: Any) = item is TelcoCard

    override fun getLayoutId() = R.layout.quilt_comp_plan_detail

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as TelcoCard
        val data = item.data ?: return
        val binding = holder.binding as ConstraintCardDetailBinding
        // The pairings do not follow the names: title goes to footerText, detail to subtitleText,
        // and description to titleText. Check the layout before changing either side.
        binding.footerText.text = data.title
        binding.subtitleText.text = data.detail
        binding.titleText.text = data.description
        // Each optional field sets visibility in both branches, so the result never depends on the
        // view's earlier state. Here subtitle drives unitText.
        data.subtitle?.let {
            binding.unitText.text = it
            binding.unitText.visibility = View.VISIBLE
        } ?: run {
            binding.unitText.visibility = View.GONE
        }
        // labelTitle fills valueText, but it shows or hides the whole cardView around it.
        data.labelTitle?.let {
            binding.valueText.text = it
            binding.cardView.visibility = View.VISIBLE
        } ?: run {
            binding.cardView.visibility = View.GONE
        }

        data.subDetail?.let {
            binding.labelText.text = it
            binding.labelText.setTextColor(
                ContextCompat.getColor(
                    holder.context,
                    when (data.alertType) {
                        TelcoDetail.Data.AlertType.HIGH -> R.color.uiErr
                        TelcoDetail.Data.AlertType.MEDIUM -> R.color.uiWarn
                        null -> R.color.uiErr
                    }
                )
            )
            // The label is shown only when subDetail is present. A null subDetail hides it
            // whatever the alert type is.
            binding.labelText.visibility = View.VISIBLE
        } ?: run {
            binding.labelText.visibility = View.GONE
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.barrier
        // barrier is looked up only to confirm it is present. It is not passed to the binding.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.barrier) != null) {
            missingId = R.id.description
            val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
            if (description != null) {
                missingId = R.id.detail
                val detail: TextView? = ViewBindings.findChildViewById(view, R.id.detail)
                if (detail != null) {
                    missingId = R.id.label
                    val label: TextView? = ViewBindings.findChildViewById(view, R.id.label)
                    if (label != null) {
                        missingId = R.id.labelContainer
                        val labelContainer: MaterialCardView? =
                            ViewBindings.findChildViewById(view, R.id.labelContainer)
                        if (labelContainer != null) {
                            missingId = R.id.subdetail
                            val subdetail: TextView? = ViewBindings.findChildViewById(view, R.id.subdetail)
                            if (subdetail != null) {
                                missingId = R.id.subtitle
                                val subtitle: TextView? = ViewBindings.findChildViewById(view, R.id.subtitle)
                                if (subtitle != null) {
                                    missingId = zendesk.chat.R.id.title
                                    val title: TextView? =
                                        ViewBindings.findChildViewById(view, zendesk.chat.R.id.title)
                                    if (title != null) {
                                        // The root view must be a ConstraintLayout, or this cast
                                        // throws ClassCastException.
                                        return ConstraintCardDetailBinding(
                                            view as ConstraintLayout,
                                            description,
                                            detail,
                                            label,
                                            labelContainer,
                                            subdetail,
                                            subtitle,
                                            title
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id into its package:type/name form for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
