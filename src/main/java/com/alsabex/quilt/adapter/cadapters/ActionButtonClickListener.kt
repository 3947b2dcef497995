package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import tracking.ClickTracker

/** A tap on a secondary button tile: tracked, then its action goes to the page's quilt repository. */
class ActionButtonClickListener(val owner: TileButtonSecondaryAdapter, val kind: Int, val action: Action?) : View.OnClickListener {
    override fun onClick(view: View) {
        ClickTracker.trackClick(view)
        owner.delegate.handleAction(action)
    }
}
