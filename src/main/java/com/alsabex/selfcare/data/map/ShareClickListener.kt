/*
 * Shares an event on click by logging the click, screenshotting the activity's root view and
 * passing the image to the fragment's shareEvent.
 */
package com.alsabex.selfcare.data.map

import android.view.View
import com.alsabex.api.model.account.DateTimeRangeModel
import com.alsabex.api.model.newsfeed.NewsFeedArticleDescriptionModel
import toast.ToastHelper
import tracking.ClickTracker

class ShareClickListener(val fragment: NCLEventArticleFragment, val label: String?, val dateRange: DateTimeRangeModel?, val articleDescription: NewsFeedArticleDescriptionModel?) : View.OnClickListener{
    override fun onClick(view: View?) {
        ClickTracker.trackClick(view)
        // A null date range, description or toolbar becomes a null argument instead of stopping
        // the share, while requireActivity throws if the fragment is detached.
        fragment.shareEvent(ToastHelper.takeScreenshot(fragment.context, fragment.requireActivity().window.decorView.rootView),label, dateRange?.displayText, articleDescription?.url, fragment.toolbarContainer?.title)
    }
}
