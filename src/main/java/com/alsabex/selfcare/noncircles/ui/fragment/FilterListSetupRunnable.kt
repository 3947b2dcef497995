/*
 * Fills the filter screen once a filter model has arrived. It stores the model on the fragment,
 * hides the progress view, wires the reset and apply buttons, and builds the list adapter from the
 * model's filters. It writes straight into the fragment's view holder, so that holder must exist
 * when this runs.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alsabex.api.model.newsfeed.NewsFeedFilterModel
import com.alsabex.commonui.fragments.onboarding.ActionClickListener
import com.alsabex.commonui.fragments.onboarding.DispatchClickListener

class FilterListSetupRunnable(fragment: NCLFilterFragment, model: NewsFeedFilterModel) :
    Runnable {
    val fragment: NCLFilterFragment
    val model: NewsFeedFilterModel

    init {
        this.fragment = fragment
        this.model = model
    }

    override fun run() {
        fragment.isRefreshing = true
        fragment.filterModel = model
        fragment.viewHolder.progressView.setVisibility(View.GONE)
        fragment.viewHolder.resetButton
            .setOnClickListener(DispatchClickListener(4,
                fragment))
        // The model is read back through the fragment field set above. The !! throws if the model
        // has no filters.
        fragment.filterAdapter = com.alsabex.selfcare.noncircles.ui.fragment.FilterAdapter(fragment.filterModel?.filters!!)
        fragment.viewHolder.listView.adapter = fragment.filterAdapter
        fragment.viewHolder.listView.layoutManager = LinearLayoutManager(fragment.context)
        fragment.viewHolder.applyButton
            .setOnClickListener(ActionClickListener(3,
                fragment))
    }

}
