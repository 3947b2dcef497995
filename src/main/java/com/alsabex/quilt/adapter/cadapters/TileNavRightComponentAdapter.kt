/*
 * Binds an ActionTextItem to a row with a title, a description, a label, an icon loaded by URL and
 * an optional underlined help text. createViewHolder checks seven children in a fixed order and
 * keeps five of them in the binding; if one is missing, it throws with that child's name.
 * bindViewHolder hides each text whose field is null, then chooses one of two click setups. With
 * help text, the icon is clickable and the help text carries a link. Without it, the icon is made
 * inert and the whole row takes the click.
 */
package com.alsabex.quilt.adapter.cadapters

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.alsabex.quilt.utils.createUnderlinedClickableSpan
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import ui.viewbinding.ConstraintImageTextsAltBinding
import app.quilt.QuiltRepository
import views.setVisibleOrGone
import api.model.home.ActionTextItem

class TileNavRightComponentAdapter(val delegate: QuiltRepository)
    : ComponentDelegate() {
    override fun getLayoutId() = R.layout.quilt_comp_tile_nav_right

    override fun matchesItem(item: Any) = item is ActionTextItem

    override fun createViewHolder(root: View): ViewBinding {
        // id is set to each view as its lookup begins, so the error names the missing one;
        // barrier1 and sp1 must exist even though the binding does not keep them.
        var id = R.id.barrier1
        if (ViewBindings.findChildViewById<Barrier>(root, R.id.barrier1) != null) {
            id = R.id.ivNavArrow
            val navArrow = ViewBindings.findChildViewById<ImageView>(root, R.id.ivNavArrow)
            if (navArrow != null) {
                id = R.id.sp1
                if (ViewBindings.findChildViewById<Space>(root, R.id.sp1) != null) {
                    id = R.id.tvLabel
                    val labelView = ViewBindings.findChildViewById<TextView>(root, R.id.tvLabel)
                    if (labelView != null) {
                        id = R.id.tvSubtitle
                        val subtitleView = ViewBindings.findChildViewById<TextView>(root, R.id.tvSubtitle)
                        if (subtitleView != null) {
                            id = R.id.tvTitle
                            val titleView = ViewBindings.findChildViewById<TextView>(root, R.id.tvTitle)
                            if (titleView != null) {
                                id = R.id.tvUnderlinedHelpText
                                val helpTextView = ViewBindings.findChildViewById<TextView>(root, R.id.tvUnderlinedHelpText)
                                if (helpTextView != null) {
                                    return ConstraintImageTextsAltBinding(
                                        root as ConstraintLayout,
                                        navArrow,
                                        labelView,
                                        subtitleView,
                                        titleView,
                                        helpTextView
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        holder as ComponentHolder.BindingHolder
        item as ActionTextItem
        with(holder.binding as ConstraintImageTextsAltBinding) {
            item.let {
                thirdText.text = item.data?.title
                // Visibility follows null checks only, so an empty string still shows the view.
                thirdText.setVisibleOrGone(item.data?.title != null)
                val subtitle = item.data?.desc
                secondText.text = subtitle
                secondText.setVisibleOrGone(item.data?.desc != null)
                val label = item.data?.label
                firstText.text = label
                firstText.setVisibleOrGone(item.data?.label != null)

                // The image is loaded through the repository's glideManager, with the arrow
                // drawable as placeholder while loading.
                delegate.glideManager.load(item.data?.iconUrl)
                        .placeholder(R.drawable.ic_arrow_right_24dp)
                        .into(imageView)

                item.data?.underlinedHelpText?.let { underlinedHelpText ->
                    imageView.isClickable = true
                    imageView.isFocusable = true
                    imageView.setOnClickListener(IconClickListener(this@TileNavRightComponentAdapter, 1, item))
                    fourthText.apply {
                        // The full text becomes a span whose underlinedText part, when tapped,
                        // sends the help text's action to the repository's handleAction.
                        underlinedHelpText.completeText.createUnderlinedClickableSpan(
                                underlinedText = underlinedHelpText.underlinedText,
                                action = { delegate.handleAction(underlinedHelpText.action) }
                        ).let {
                            text = it
                            // LinkMovementMethod lets the clickable span receive taps, and the
                            // transparent highlight avoids a coloured flash on the pressed link.
                            movementMethod = LinkMovementMethod.getInstance()
                            highlightColor = Color.TRANSPARENT
                            // The help text is hidden when the built span is empty.
                            setVisibleOrGone(it.isNotEmpty())
                        }
                    }
                } ?: run {
                    // Without help text, the icon's listener and clickability are cleared, so a
                    // recycled row does not keep the previous item's icon click; the whole row
                    // takes the click instead.
                    fourthText.setVisibleOrGone(false)
                    imageView.setOnClickListener(null)
                    imageView.isClickable = false
                    imageView.isFocusable = false
                    rootView.setOnClickListener(DataClickListener(this@TileNavRightComponentAdapter, 1, item))
                }
            }
        }
    }
}
