/*
 * RecyclerView adapter that shows one row per article in the given list. Each row is inflated from
 * ComponentBinding and wrapped in a WidgetViewHolder. Binding a row sets its title from the
 * article and attaches a ClickHandler that carries the view model, the code 10 and that article.
 */
package com.alsabex.selfcare.help

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import com.alsabex.selfcare.zendesk.model.ZDArticle
import app.ui.binding.ComponentBinding
import app.ui.widget.WidgetViewHolder

class ChatHelpFaqAdapter(private val chatHelpViewModel: ChatHelpViewModel,
                         private val context: FragmentActivity?,
                         private val articles: List<ZDArticle>
)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = articles.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val faqItemBinding = ComponentBinding.inflate(inflater, parent, false)
        return WidgetViewHolder(faqItemBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates WidgetViewHolder rows.
        val itemHolder = holder as WidgetViewHolder
        val article = articles[position]
        itemHolder.binding.container.setOnClickListener(ClickHandler(chatHelpViewModel, 10, article))
        itemHolder.binding.titleText.text = article.title
    }
}
