/*
 * Renders a list item that shows a titled list of FAQs from a DynamicFaqsResponse. createView
 * inflates or reuses the row, sets the header from the response content and attaches a new
 * DynamicFaqsAdapter each time it runs. That adapter gives each bound row a
 * DynamicFaqClickListener, which reads the adapter's faqs, instrumentation and callback when
 * tapped. The SupportFragment passed in both supplies the injected HelpTracker and receives
 * selections as the DynamicFaqListener.
 */
package com.alsabex.selfcare.ui.support

import app.help.tracking.HelpTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.fragment.SupportFragment
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import support.chat.DynamicFaqsResponse
import org.koin.android.ext.android.inject
import app.addon.list.ItemRenderer

/**
 * This class builds the UI card for dynamic faq list item
 *
 */
class SupportDynamicFaqs(val dynamicFaqsResponse: DynamicFaqsResponse, callback: SupportFragment) : ItemRenderer() {

    /**
     * Resolved lazily through the fragment's Koin injection, so it is first fetched when
     * createView builds an adapter.
     */
    private val instrumentation: HelpTracker by callback.inject()

    private var holder: DynamicFaqsHolder? = null

    /**
     * Stored under the listener interface; the assignment compiles because SupportFragment is a
     * DynamicFaqListener.
     */
    private val callback: DynamicFaqListener = callback

    override fun getViewType() = R.layout.layout_support_dynamic_faq_list

    override fun createView(
        convertView: View?,
        inflater: LayoutInflater?,
        parent: ViewGroup?
    ): View? {

        var v: View? = convertView

        // A new row has its views looked up once and cached in the tag, and a recycled row reuses
        // that holder, so its tag must be a DynamicFaqsHolder or the cast throws.
        if (v == null) {
            v = inflater?.inflate(R.layout.layout_support_dynamic_faq_list, parent, false)

            holder = DynamicFaqsHolder(v)
            v?.tag = holder
        } else {
            holder = v.tag as DynamicFaqsHolder
        }

        // An inflater must always be supplied; a null one throws here even when convertView was
        // reused.
        val context = inflater!!.context

        holder?.let {
            val response = dynamicFaqsResponse
            val title = it.titleView
            title?.text = response.content?.title
            title?.typeface = MiscUtils.getRobotoFont(true)
            val list = it.faqListView
            list?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val content = dynamicFaqsResponse.content
            val items = content?.faqs
            // Only a null faqs list reaches the empty-view branch; an empty list still gets an
            // adapter and returns early, showing no rows.
            if (items != null) {
                val adapter = DynamicFaqsAdapter(items, callback, instrumentation)
                val decor = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
                list?.adapter = adapter
                // The check keeps a recycled RecyclerView from collecting another divider each
                // time the row is rebuilt.
                if (list?.itemDecorationCount == 0) {
                    list?.addItemDecoration(decor)
                }
                return v
            }
            it.emptyView?.visibility = View.VISIBLE
        }

        return v
    }

    override fun bindData(item: BaseDataModel?) {
    }

    /**
     * Holder class for the dynamic faqs views
     */
    class DynamicFaqsHolder internal constructor(rootView: View?) {
        val titleView: TextView? = rootView?.findViewById(R.id.header_title)
        val faqListView: RecyclerView? = rootView?.findViewById(R.id.support_dynamic_faq_list)
        val emptyView: View? = rootView?.findViewById(R.id.support_dynamic_faq_empty_noresults)
    }

    /* Dynamic quick faq list adapter */
    class DynamicFaqsAdapter(
        val faqs: List<DynamicFaqsResponse.Faq>,
        val callback: DynamicFaqListener,
        val instrumentation: HelpTracker
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_dynamic_faqs_item, parent, false)
            return DynamicFaqViewHolder(v)
        }

        override fun onBindViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
            val holder = holderRaw as DynamicFaqViewHolder
            // The listener captures the bind-time position and reads faqs[position] on tap, so it
            // relies on the list not shrinking after binding.
            val itemClickListener = DynamicFaqClickListener(this, position)
            holder.itemView.setOnClickListener(itemClickListener)
            holder.titleView?.text = faqs[position].title
        }

        override fun getItemCount() = faqs.size
    }

    /* ViewHolder class for a dynamic faq item */
    private class DynamicFaqViewHolder(v: View?) : RecyclerView.ViewHolder(v!!) {
        val titleView: TextView? = itemView.findViewById(R.id.faq_title)
    }

    /**
     * Interface to manage callback when an item is selected
     */
    interface DynamicFaqListener {
        fun onFaqSelected(destinationId: Int, bundle: Bundle)
    }
}
