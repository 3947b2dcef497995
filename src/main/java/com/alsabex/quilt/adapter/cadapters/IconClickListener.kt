package com.alsabex.quilt.adapter.cadapters

import android.view.View
import api.model.home.ActionTextItem
import tracking.ClickTracker

/** A tap on a nav-right row's icon hands the row's action to the page's repository. */
class IconClickListener(
    val owner: TileNavRightComponentAdapter,
    val kind: Int,
    val item: ActionTextItem
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        owner.delegate.handleAction(item.action)
    }
}
