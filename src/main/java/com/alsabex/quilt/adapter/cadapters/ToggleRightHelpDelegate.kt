/*
 * Binds a ToggleHelpCard to a row with a title, a description, a help link, optional underlined
 * help text and a switch. createViewHolder checks that every expected child exists and builds a
 * ConstraintSwitchTextBinding. bindViewHolder then fills each view from the card's data and hides
 * views whose text is absent. The toggle's isInteractable flag sets the enabled state of both the
 * switch and the description, and missing data falls back to a disabled, unchecked switch.
 */
package com.alsabex.quilt.adapter.cadapters

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ui.viewbinding.ConstraintSwitchTextBinding
import com.alsabex.quilt.utils.createUnderlinedClickableSpan
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import app.quilt.QuiltRepository
import api.model.home.ToggleHelpCard
import app.util.AppUtils
import androidx.viewbinding.ViewBindings

class ToggleRightHelpDelegate(val delegate: QuiltRepository) : ComponentDelegate() {

    override fun getLayoutId(): Int {
        return R.layout.quilt_comp_tile_toggle_right_help
    }

    override fun matchesItem(item: Any): Boolean {
        return item is ToggleHelpCard
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val bindingHolder = holder as ComponentHolder.BindingHolder
        val card = item as ToggleHelpCard
        val data = card.data
        // Defaults to false when data or toggle is missing, which disables both the switch and the
        // description.
        val interactable = data?.toggle?.isInteractable ?: false

        val binding = bindingHolder.binding as ConstraintSwitchTextBinding
        val titleView: TextView = binding.textC
        titleView.text = data?.title
        val description = data?.desc
        // The title is only shown together with a description
        AppUtils.setVisible(titleView, !description.isNullOrEmpty())

        val descriptionView: TextView = binding.textA
        descriptionView.text = description
        // Unlike the title, this view only checks for null. An empty description therefore keeps
        // this view visible while the title is hidden.
        AppUtils.setVisible(descriptionView, description != null)
        descriptionView.isEnabled = interactable

        val helpText = data?.help?.helpText
        val helpView: TextView = binding.textB
        helpView.text = helpText
        AppUtils.setVisible(helpView, helpText != null)
        // The listener is attached even when the help text is null and the view is hidden.
        helpView.setOnClickListener(ActionClickListener2(this, 1, card))
        // Paint.UNDERLINE_TEXT_FLAG
        helpView.paintFlags = helpView.paintFlags or 8

        val switchView: SwitchCompat = binding.switchView
        // A missing toggle or enabled value shows as unchecked.
        switchView.isChecked = data?.toggle?.enabled ?: false
        switchView.setOnTouchListener(TouchActionListener2(this, card))
        switchView.isEnabled = interactable

        // When underlinedHelpText is null, textD is cleared and hidden.
        val underlinedHelpText = data?.underlinedHelpText
        if (underlinedHelpText != null) {
            // The lambda given to createUnderlinedClickableSpan forwards the underlined help
            // text's own action to the repository's handleAction.
            val string: SpannableString = underlinedHelpText.completeText.createUnderlinedClickableSpan(
                underlinedHelpText.underlinedText
            ) { delegate.handleAction(underlinedHelpText.action) }
            val underlinedView: TextView = binding.textD
            underlinedView.text = string
            // LinkMovementMethod is what lets clickable spans in a TextView receive taps. Without
            // it the span would still draw but would not respond.
            underlinedView.movementMethod = LinkMovementMethod.getInstance()
            // A highlight colour of 0 is fully transparent, so a tapped span shows no highlight.
            underlinedView.highlightColor = 0
            // An empty span string keeps the view hidden even though underlinedHelpText is
            // present.
            AppUtils.setVisible(underlinedView, string.length > 0)
        } else {
            binding.textD.text = null
            AppUtils.setVisible(binding.textD, false)
        }
    }

    override fun createViewHolder(view: View): ViewBinding {
        // id always holds the view being looked up, so when a lookup fails, the exception names
        // the first missing view.
        var id = R.id.barrier1
        // The barrier and the space are only checked for presence; neither one is passed to the
        // binding.
        if (ViewBindings.findChildViewById(view, R.id.barrier1) as Barrier? != null) {
            id = R.id.sp1
            if (ViewBindings.findChildViewById(view, R.id.sp1) as Space? != null) {
                id = R.id.swToggle
                val switchView = ViewBindings.findChildViewById(view, R.id.swToggle) as SwitchCompat?
                if (switchView != null) {
                    id = R.id.tvDesc
                    val descView = ViewBindings.findChildViewById(view, R.id.tvDesc) as TextView?
                    if (descView != null) {
                        id = R.id.tvSubtitle
                        val subtitleView = ViewBindings.findChildViewById(view, R.id.tvSubtitle) as TextView?
                        if (subtitleView != null) {
                            id = R.id.tvTitle
                            val titleView = ViewBindings.findChildViewById(view, R.id.tvTitle) as TextView?
                            if (titleView != null) {
                                id = R.id.tvUnderlinedHelpText
                                val underlinedView =
                                    ViewBindings.findChildViewById(view, R.id.tvUnderlinedHelpText) as TextView?
                                if (underlinedView != null) {
                                    return ConstraintSwitchTextBinding(
                                        view as ConstraintLayout,
                                        switchView,
                                        descView,
                                        subtitleView,
                                        titleView,
                                        underlinedView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the child lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
