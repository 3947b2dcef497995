/*
 * Draws an ExpandableCard as a tappable row whose title and caret show an expanded or collapsed
 * state, and reports each state change to an optional SectionExpanderListener. The state lives in
 * one field on the delegate, so every row it binds reads and writes the same value. bindViewHolder
 * sets the state from the data, renders it with bindCaret and notifies the listener. A tap runs
 * ItemClickListener kind 0, which flips the state and calls bindCaret and the listener again.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.quilt.adapter.wadapters.SectionExpanderListener
import com.kddi.kdla.jp.R
import ui.viewbinding.ExpanderItemBinding
import delegates.ComponentDelegate
import delegates.ComponentHolder
import api.model.home.ExpandableCard
import app.quilt.QuiltRepository

class SectionExpanderDelegate(private val delegate: QuiltRepository, listener: SectionExpanderListener?) : ComponentDelegate() {

    internal sealed class ExpandState {
        object Expanded : ExpandState()
        object Collapsed : ExpandState()
    }

    /**
     * Starts Collapsed. It is internal so that ItemClickListener can flip it.
     */
    internal var state: ExpandState = ExpandState.Collapsed

    val listener = listener

    override fun getLayoutId() = R.layout.quilt_comp_section_expander

    override fun matchesItem(item: Any) = item is ExpandableCard

    override fun bindViewHolder(holder: ComponentHolder, item: Any, position: Int) {
        val holder = holder as ComponentHolder.BindingHolder
        val component = item as ExpandableCard
        val data = component.data

        // This only ever switches to Expanded. A false or null isExpanded keeps the current state,
        // including one set by an earlier tap.
        if(data?.isExpanded == true)
            state = ExpandState.Expanded

        val binding = holder.binding as ExpanderItemBinding

        bindCaret(binding.text,binding.caret,component)

        listener?.onToggle(state is ExpandState.Expanded, true)

        // Kind 0 sends the tap back into this delegate's state, bindCaret and listener.
        binding.card.setOnClickListener(ItemClickListener(
            0,
            this,
            holder,
            component
        ))
    }

    fun bindCaret(text : TextView, caret : ImageView, component: ExpandableCard) {
        // rotation sets an absolute angle, so calling this again for the same state leaves the
        // caret where it is. The caret turns to 180 degrees when expanded and back to 0 when
        // collapsed, animated over 200 ms.
        if(state is ExpandState.Expanded)  {
            text.text = component.data?.expandedTitle
            caret.animate().setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).rotation(180f).start()
        } else {
            text.text = component.data?.collapsedTitle
            caret.animate().setDuration(200).setInterpolator(AccelerateDecelerateInterpolator()).rotation(0f).start()
        }
    }

    override fun createViewHolder(view: View) = ExpanderItemBinding.bind(view)

}
