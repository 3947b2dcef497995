/*
 * Renders a list item that shows article search results in a RecyclerView, with an empty-state
 * view. createView inflates or reuses the row and installs a new SupportHelpAdapter that starts
 * with no articles, keeping it and the holder in fields. setArticles later replaces the adapter's
 * list and switches between the list and the empty view. Because setArticles works only through
 * those fields, a call before createView changes nothing, and a later createView replaces the
 * adapter with an empty one. Tapping an article passes its id to the HelpArticleListener.
 */
package com.alsabex.selfcare.ui.support

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.zendesk.model.ZDSearchArticle
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer

/**
 * This class builds a UI view for the help list from a zendesk query
 */
class SupportHelpList(activity: FragmentActivity, val callback: HelpArticleListener) :
    ItemRenderer() {
    private val context: Context = activity
    /**
     * Starting list for each adapter createView builds, so no rows appear until setArticles
     * supplies results.
     */
    private val emptyArticles = emptyList<ZDSearchArticle>()
    private var holder: SupportHelpListHolder? = null
    private var adapter: SupportHelpAdapter? = null

    override fun getViewType(): Int = R.layout.support_help_list

    override fun createView(v: View?, inflater: LayoutInflater?, parent: ViewGroup?): View? {
        var v = v
        // The holder is cached in the view's tag; a reused view must carry a SupportHelpListHolder
        // or the cast throws.
        if (v == null) {
            v = inflater?.inflate(R.layout.support_help_list, parent, false)
            holder = SupportHelpListHolder(v)
            v?.tag = holder
        } else {
            holder = v.tag as SupportHelpListHolder
        }

        holder?.let {
            val recyclerView = it.recyclerView
            recyclerView?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val adapter = SupportHelpAdapter(emptyArticles, callback)
            this.adapter = adapter
            recyclerView?.adapter = adapter

            val decor = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
            // The divider is added only to an undecorated RecyclerView, so a recycled row set up
            // again does not gain a second one.
            if (recyclerView != null && recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(decor)
            }
        }

        return v
    }

    override fun bindData(model: BaseDataModel?) {}

    /**
     * Update articles list
     */
    fun setArticles(articles: List<ZDSearchArticle>?) {
        adapter?.let {
            // A null list is shown as no rows.
            if (articles != null) {
                it.articles = articles
            } else {
                it.articles = ArrayList()
            }
            it.notifyDataSetChanged()
        }
        holder?.let {
            val emptyView = it.emptyView
            val recyclerView = it.recyclerView
            // Only a non-null empty list shows the empty view; null keeps the list visible with no
            // rows. Example: setArticles(emptyList()) hides the list and shows the empty view,
            // while setArticles(null) shows an empty list.
            if (articles != null && articles.isEmpty()) {
                recyclerView?.visibility = View.GONE
                emptyView?.visibility = View.VISIBLE
            } else {
                recyclerView?.visibility = View.VISIBLE
                emptyView?.visibility = View.GONE
            }
        }
    }

    /* Help list view holder class */
    class SupportHelpListHolder internal constructor(rootView: View?) {
        val recyclerView: RecyclerView? = rootView?.findViewById(R.id.support_help_list_view)
        val emptyView: View? = rootView?.findViewById(R.id.support_help_list_empty)
    }

    /* Help list adapter class */
    class SupportHelpAdapter(
        searchArticles: List<ZDSearchArticle>,
        val callback: HelpArticleListener
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Replaced as a whole by setArticles, which then calls notifyDataSetChanged so every row
         * is rebound.
         */
        var articles = searchArticles

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.support_help_listitem, parent, false)
            return HelpArticleViewHolder(v)
        }

        override fun onBindViewHolder(holderRaw: RecyclerView.ViewHolder, position: Int) {
            val holder = holderRaw as HelpArticleViewHolder
            val article = articles[position]
            val label = article.title
            holder.labelView.text = label
            // Each bind installs a new listener that captures that row's article, so a tap reports
            // the id of the article currently shown.
            val itemClickListener = View.OnClickListener { callback.onArticleSelected(article.id) }
            holder.itemView.setOnClickListener(itemClickListener)
        }

        override fun getItemCount(): Int = articles.size
    }

    /* ViewHolder class for articles search list */
    private class HelpArticleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val labelView: TextView = itemView.findViewById(R.id.support_help_listitem_label)
    }

    /**
     * Interface to manage callback when an item is selected
     */
    fun interface HelpArticleListener {
        fun onArticleSelected(article: Long)
    }
}
