package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import tracking.ClickTracker

/** A tap on a user grid card hands the card's action to the page's repository. */
class ActionClickHandler(
    val owner: UserGridDelegate,
    val kind: Int,
    val action: Action
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        owner.delegate.handleAction(action)
    }
}
