/*
 * Shows a list of HTML strings as styled promoter rows. onCreateViewHolder inflates one binding
 * per row, and onBindViewHolder turns the item at each position into spanned text.
 */
package promoters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutNclPromotersItemBinding
import com.alsabex.selfcare.util.SpannableTextFactory
import com.alsabex.selfcare.v2.widgets.RxRecyclerAdapter
import com.kddi.kdla.jp.R

class PromotersAdapter(val context: Context) :
    RxRecyclerAdapter<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates PromoterViewHolder. Each item
        // must be a String, or the cast below throws.
        val promoterHolder = holder as PromoterViewHolder
        // Line breaks are dropped before parsing, so "a\nb" becomes "ab".
        val formattedText =
            SpannableTextFactory.htmlToSpanned((items[position] as String).replace("\n", ""))
        promoterHolder.binding.promoterText.text = formattedText
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView adds the row view itself.
        val binding = DataBindingUtil.inflate<LayoutNclPromotersItemBinding>(layoutInflater,
            R.layout.layout_ncl_promoters_item, parent, false)
        return PromoterViewHolder(binding)
    }
}
