package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.quilt.repo.model.components.AddonTile
import tracking.ClickTracker

/** A tap on an add-on tile's info icon hands the tooltip's action to the page's repository. */
class TooltipClickListener(
    val owner: AddonTileDelegate,
    val kind: Int,
    val tooltip: AddonTile.Data.Tooltip
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        owner.delegate.handleAction(tooltip.action)
    }
}
