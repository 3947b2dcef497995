/*
 * Renders SubtitleCard items with a PlanHeaderBinding made of title, subtitle and description
 * views. createViewHolder requires all three views to be present. bindViewHolder copies item.data
 * into them and hides the description when it has no text.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kddi.kdla.jp.R
import ui.viewbinding.PlanHeaderBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.SubtitleCard
import app.quilt.QuiltRepository
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class PlanHeaderAdapter(val delegate: QuiltRepository) : ComponentDelegate() {
    override fun matchesItem(item: Any): Boolean {
        return item is SubtitleCard
    }

    override fun getLayoutId(): Int {
        return R.layout.quilt_comp_plan_header
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as SubtitleCard
        // With null data the bind returns at once, and all three views keep their previous
        // contents and visibility.
        val data = item.data ?: return
        val binding = holder.binding as PlanHeaderBinding
        // Title and subtitle are assigned without a null check, so a null value shows as empty
        // text.
        binding.title.text = data.title
        binding.subtitle.text = data.subtitle
        val description = data.description
        // Null and "" both count as no description. The view is then GONE, so it takes no space,
        // rather than only invisible.
        if (description.isNullOrEmpty()) {
            binding.description.visibility = View.GONE
        } else {
            binding.description.visibility = View.VISIBLE
            binding.description.text = description
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // Each required view is looked up in turn; the id of the first missing one is reported
        var missingId = R.id.description
        val description: TextView? = ViewBindings.findChildViewById(view, R.id.description)
        if (description != null) {
            missingId = R.id.subtitle
            val subtitle: TextView? = ViewBindings.findChildViewById(view, R.id.subtitle)
            if (subtitle != null) {
                missingId = zendesk.chat.R.id.title
                val title: TextView? = ViewBindings.findChildViewById(view, zendesk.chat.R.id.title)
                if (title != null) {
                    // The root view must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    return PlanHeaderBinding(view as LinearLayout, description, subtitle, title)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
