/*
 * Binds a HelpIconCard into a profile tile, filling the name and subtitle text and loading three
 * images through the repository's glideManager. It also sets two tap targets that pass actions to
 * the repository's handleAction. Every field is read through item.data?, so a card without data
 * gets null text, a hidden subtitle and a hidden help icon.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import androidx.viewbinding.ViewBinding
import ui.viewbinding.ConstraintImagesTextBinding
import com.kddi.kdla.jp.R
import delegates.ComponentDelegate
import delegates.ComponentHolder
import views.setVisibleOrGone
import imageloading.ImageRequestOptions
import app.quilt.QuiltRepository
import api.model.home.HelpIconCard

class TelcoProfileDelegate(val delegate: QuiltRepository) :
    ComponentDelegate() {

    override fun getLayoutId(): Int = R.layout.quilt_comp_tile_telco_profile

    override fun matchesItem(item: Any): Boolean {
        return item is HelpIconCard
    }

    override fun bindViewHolder(
        holder: ComponentHolder,
        item: Any,
        position: Int
    ) {
        item as HelpIconCard
        val binding = (holder as ComponentHolder.BindingHolder).binding as ConstraintImagesTextBinding
        binding.textView.text = item.data?.name
        val profileSubTitleValue = item.data?.subtitle

        binding.textAlt.text = profileSubTitleValue
        // Only a null subtitle hides the view, so an empty string keeps it visible but blank.
        binding.textAlt.setVisibleOrGone(item.data?.subtitle != null)

        binding.secondImageView.setVisibleOrGone(item.data?.helpIcon != null)
        // The listener is set even when the help icon is hidden, and it passes null to
        // handleAction when there is no helpIcon.
        binding.secondImageView.setOnClickListener { delegate.handleAction(item.data?.helpIcon?.action) }
        // Only the main image gets ImageRequestOptions.create(); the other two loads use default
        // options.
        delegate.glideManager
            .load(item.data?.imageUrl)
            .apply(ImageRequestOptions.create())
            .into(binding.thirdImageView)
        delegate.glideManager
            .load(item.data?.camIcon)
            .into(binding.imageView)

        delegate.glideManager
            .load(item.data?.helpIcon?.iconUrl)
            .into(binding.secondImageView)

        // Tapping the main image runs changePlanAction, not the help icon's action.
        binding.thirdImageView.setOnClickListener { delegate.handleAction(item.data?.changePlanAction) }
    }

    override fun createViewHolder(view: View): ViewBinding {
        return ConstraintImagesTextBinding.bind(view)
    }
}
