/*
 * Feeds the support fragment's FAQ list from a single FAQ request. Subscribing shows the progress
 * layout and registers the disposable with the fragment. Both outcomes hide the progress layout
 * and rebind the list adapter: with the response on success, or with null on error. The adapter is
 * then reattached to the list view when it exists.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View
import support.chat.DynamicFaqsResponse
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DynamicFaqsObserver(private val fragment: SupportFragment) : SingleObserver<DynamicFaqsResponse> {

    override fun onSubscribe(d: Disposable) {
        fragment.mItemHolder.progressLayout.visibility = View.VISIBLE
        fragment.disposables.add(d)
    }

    override fun onError(e: Throwable) {
        fragment.mItemHolder.progressLayout.visibility = View.GONE
        val listView = fragment.mItemHolder.homeList
        listView?.let {
            val adapter = fragment.listAdapter
            adapter?.bindItems(null)
            listView.adapter = adapter
        }
    }

    override fun onSuccess(dynamicFaqsResponse: DynamicFaqsResponse) {
        fragment.mItemHolder.progressLayout.visibility = View.GONE

        val listView = fragment.mItemHolder.homeList
        listView?.let {
            val adapter = fragment.listAdapter
            adapter?.bindItems(dynamicFaqsResponse)
            listView.adapter = adapter
        }
    }
}
