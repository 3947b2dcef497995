/*
 * Renders a TileHelpComponent as a tile with a title, a description, a help link, optional
 * underlined clickable text and an icon. createViewHolder checks that the layout holds every
 * expected view and builds the binding. bindViewHolder fills each view from the component's data
 * and wires taps to the repository's handleAction, recording clicks with ClickTracker.
 * ClickActionListener4's type 0 casts its owner to this class and reads the same delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.graphics.Paint
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import com.alsabex.quilt.utils.createUnderlinedClickableSpan
import com.kddi.kdla.jp.R
import ui.viewbinding.ConstraintImageTextsBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.TileHelpComponent
import app.quilt.QuiltRepository
import tracking.ClickTracker
import app.util.AppUtils
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

class TileIconHelpComponentAdapter(val delegate: QuiltRepository) :
    ComponentDelegate() {
    override fun matchesItem(item: Any): Boolean {
        return item is TileHelpComponent
    }

    override fun getLayoutId() = R.layout.quilt_comp_tile_icon_help

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        holder as ComponentHolder.BindingHolder
        item as TileHelpComponent

        // Title text and visibility change only when data exists; with null data, a recycled row
        // keeps its previous title and visibility.
        if (item.data != null) {
            val bindingText = holder.binding as ConstraintImageTextsBinding
            bindingText.secondText.also { tv ->
                tv.text = item.data?.title
                AppUtils.setVisible(tv, item.data?.title != null)
            }
        }

        (holder.binding as ConstraintImageTextsBinding).firstText.text = item.data?.description

        // The help text is hidden when absent, but its click listener is still set, and a tap
        // forwards the help action even when that action is null.
        val linkText = item.data?.help?.helpText
        (holder.binding as ConstraintImageTextsBinding).textView.also { tv ->
            tv.text = linkText
            AppUtils.setVisible(tv, linkText != null)
            // Adds underline to the flags already set on the view.
            tv.paintFlags = tv.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            tv.setOnClickListener {
               ClickTracker.track(it)
               delegate.handleAction(item.data?.help?.action)
            }
        }

        (holder.binding as ConstraintImageTextsBinding).root.apply {
            // The row listener is set here only when the item has an action. Without one, a
            // listener left on a recycled row stays until the fallback below replaces it.
            if (item.action != null) {
                setOnClickListener {
                    ClickTracker.track(it)
                    delegate.handleAction(item.action)
                }
            }
        }
        var clickableText: TextView? = null
        (holder.binding as ConstraintImageTextsBinding).imageView.apply {
            // With underlined help text, both the icon and the third text become interactive: the
            // icon sends the item's action, and the span sends the help text's own action.
            if (item.data?.underlinedHelpText != null) {
                clickableText = (holder.binding as ConstraintImageTextsBinding).thirdText
                val helpText = item.data?.underlinedHelpText

                isClickable = true
                isFocusable = true

                setOnClickListener {
                    ClickTracker.track(it)
                    delegate.handleAction(item.action)
                }

                val spannable = helpText?.let {
                    it.completeText.createUnderlinedClickableSpan(
                        it.underlinedText
                    ) {
                        delegate.handleAction(it.action)
                    }
                }

                clickableText?.also {
                    it.text = spannable
                    // LinkMovementMethod lets clickable spans receive taps, and the transparent
                    // highlight stops a tapped link from leaving a coloured background.
                    it.movementMethod  = LinkMovementMethod.getInstance()
                    it.highlightColor = Color.TRANSPARENT
                    // The third text is shown only when the span is non-empty.
                    AppUtils.setVisible(it, spannable?.isNotEmpty() == true)

                }
            } else {
                // Clears the icon's click handling and the third text, so a recycled row doesn't
                // keep the previous item's link.
                setOnClickListener(null)
                isClickable = false
                isFocusable = false
                (holder.binding as ConstraintImageTextsBinding).thirdText.also {
                    it.text = null
                    AppUtils.setVisible(it, false)
                }
            }

            // Without underlined text, the whole row always gets a listener, even when item.action
            // is null, replacing the conditional one above. With underlined text, the row keeps
            // only that conditional listener.
            if(clickableText == null)
                (holder.binding as ConstraintImageTextsBinding).root.setOnClickListener {
                    ClickTracker.track(it)
                    delegate.handleAction(item.action)
                }
            // The icon falls back to the arrow drawable when loading fails, and it is hidden when
            // there is no icon URL.
            delegate.glideManager
                .load(item.data?.icon)
                .error(R.drawable.ic_arrow_right_24dp)
                .into(this)
            AppUtils.setVisible(this, item.data?.icon != null)
        }

    }

    // Binds the layout's views, failing on the first one that is missing.
    override fun createViewHolder(view: View): ViewBinding {
        // missingId is moved forward before each lookup, so the exception names the first absent
        // view. The barrier, the Space and tvLabel are only checked for presence and are not
        // passed into the binding.
        var missingId = R.id.barrier1
        if (ViewBindings.findChildViewById<Barrier>(view, R.id.barrier1) != null) {
            missingId = R.id.ivNavArrow
            val ivNavArrow: ImageView? = ViewBindings.findChildViewById(view, R.id.ivNavArrow)
            if (ivNavArrow != null) {
                missingId = R.id.sp1
                if (ViewBindings.findChildViewById<Space>(view, R.id.sp1) != null) {
                    missingId = R.id.tvHelpText
                    val tvHelpText: TextView? = ViewBindings.findChildViewById(view, R.id.tvHelpText)
                    if (tvHelpText != null) {
                        missingId = R.id.tvLabel
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tvLabel) != null) {
                            missingId = R.id.tvSubtitle
                            val tvSubtitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvSubtitle)
                            if (tvSubtitle != null) {
                                missingId = R.id.tvTitle
                                val tvTitle: TextView? = ViewBindings.findChildViewById(view, R.id.tvTitle)
                                if (tvTitle != null) {
                                    missingId = R.id.tvUnderlinedHelpText
                                    val tvUnderlinedHelpText: TextView? =
                                        ViewBindings.findChildViewById(view, R.id.tvUnderlinedHelpText)
                                    if (tvUnderlinedHelpText != null) {
                                        return ConstraintImageTextsBinding(
                                            view as ConstraintLayout,
                                            ivNavArrow,
                                            tvHelpText,
                                            tvSubtitle,
                                            tvTitle,
                                            tvUnderlinedHelpText
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/name, so the message names the exact missing
        // id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
