/*
 * Binds ToggleCard items into a tile with a title, optional subtitle, a switch and optional
 * underlined help text. createViewHolder finds each required child view and builds a
 * ToggleRightBinding, failing with the name of the first missing view. bindViewHolder fills those
 * views. The switch runs in one of two modes: with a localDataKey its state is read from the
 * repository's preferences and a PreferenceToggleListener gets the key; without one, a
 * TouchActionListener handles touches and the card's enabled flag sets the state. Help-text link
 * taps go back to the repository through handleAction.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.quilt.QuiltRepository
import delegates.ComponentDelegate
import delegates.ComponentHolder
import bindings.ToggleRightBinding
import androidx.viewbinding.ViewBinding as LayoutBinding
import api.model.home.ToggleCard
import app.util.AppUtils
import com.alsabex.quilt.utils.createUnderlinedClickableSpan
import androidx.viewbinding.ViewBindings
import com.kddi.kdla.jp.R

class TileToggleRightDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_comp_tile_toggle_right

    /**
     * Any ToggleCard matches, even one whose data is null; binding then shows empty fields.
     */
    override fun matchesItem(item: Any): Boolean = item is ToggleCard

    override fun createViewHolder(itemView: View): LayoutBinding {
        // id always holds the view being looked up, so the exception names the first one missing;
        // for example, a layout without swToggle reports R.id.swToggle. barrier1 and sp1 are only
        // checked for presence and are not passed to the binding.
        var id = R.id.barrier1
        val barrier: Barrier? = ViewBindings.findChildViewById(itemView, R.id.barrier1)
        if (barrier != null) {
            id = R.id.sp1
            val space: Space? = ViewBindings.findChildViewById(itemView, R.id.sp1)
            if (space != null) {
                id = R.id.swToggle
                val swToggle: SwitchCompat? = ViewBindings.findChildViewById(itemView, R.id.swToggle)
                if (swToggle != null) {
                    id = R.id.tvSubtitle
                    val tvSubtitle: TextView? = ViewBindings.findChildViewById(itemView, R.id.tvSubtitle)
                    if (tvSubtitle != null) {
                        id = R.id.tvTitle
                        val tvTitle: TextView? = ViewBindings.findChildViewById(itemView, R.id.tvTitle)
                        if (tvTitle != null) {
                            id = R.id.tvUnderlinedHelpText
                            val tvUnderlinedHelpText: TextView? = ViewBindings.findChildViewById(itemView, R.id.tvUnderlinedHelpText)
                            if (tvUnderlinedHelpText != null) {
                                // The item's root view must be a ConstraintLayout.
                                return ToggleRightBinding(itemView as ConstraintLayout, swToggle, tvSubtitle, tvTitle, tvUnderlinedHelpText)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        item as ToggleCard
        holder as ComponentHolder.BindingHolder
        with(holder.binding as ToggleRightBinding) {
            tvTitle.text = item.data?.title
            tvSubtitle.apply {
                text = item.data?.desc
                // The subtitle is hidden only when desc is null; an empty string still leaves it
                // visible.
                AppUtils.setVisible(this, item.data?.desc != null)
            }

            swToggle.apply {
                // Recycled views may carry the other mode's listener, so each branch clears the
                // listener it does not use. In the key branch, the new checked-change listener is
                // attached before isChecked is assigned, so a recycled switch in the opposite
                // state reports that change to it. A key with no stored value reads as false.
                isChecked = item.data?.localDataKey?.let {
                    setOnTouchListener(null)
                    setOnCheckedChangeListener(PreferenceToggleListener(this@TileToggleRightDelegate, it))
                    delegate.getPreferences().getBoolean(it, false) }
                    ?: run {
                        setOnCheckedChangeListener(null)
                        setOnTouchListener(TouchActionListener(this@TileToggleRightDelegate, item))
                        item.data?.enabled ?: false
                    }
            }

            // Without help text, this view is hidden.
            item.data?.underlinedHelpText?.let { helpText ->
                val underLinedTranslated =
                    helpText.completeText.createUnderlinedClickableSpan(
                        helpText.underlinedText
                    ) { delegate.handleAction(helpText.action) }
                // The span makes only the underlinedText part of completeText clickable, and a tap
                // passes the help text's action to the repository.
                tvUnderlinedHelpText.apply {

                    text = underLinedTranslated
                    // LinkMovementMethod is what lets the clickable span receive taps; the
                    // transparent highlight removes the tinted background shown on press.
                    movementMethod = LinkMovementMethod.getInstance()
                    highlightColor = Color.TRANSPARENT
                    // Help text that is present but yields an empty span is hidden as well.
                    AppUtils.setVisible(
                        this,
                        underLinedTranslated.isNotEmpty()
                    )
                }
            } ?: AppUtils.setVisible(tvUnderlinedHelpText, false)
        }
    }
}
