/*
 * Handles a banner tap: it records the click, reports the banner's deep link, image id and
 * position to the owner's instrumentation, and then passes the action to the owner's delegate.
 */
package com.alsabex.quilt.adapter.cadapters

import android.view.View
import com.alsabex.api.model.common.Action
import api.model.home.ImageIdCard
import tracking.ClickTracker

class ActionClickListener4(
    val __owner: BannerDelegate,
    val __action: Action,
    val __item: ImageIdCard,
    val __position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        // A missing link or id is reported as an empty string, so tracking still runs.
        val deepLink = __action.data?.deepLink?.link ?: ""
        val imageId = __item.data?.id ?: ""
        __owner.instrumentation.trackBannerClick(deepLink, imageId, __position)
        __owner.delegate.handleAction(__action)
    }
}
