/*
 * Renders one rate group as a card: a title with an optional dialing prefix, an optional subtitle,
 * an optional price, and a nested list of the group's rates. onBindContent finds the views through
 * RateCardViews, attaches RateItemAdapter when a rate list exists, and fills in the header fields.
 * formatRate turns a RateModel into display text. It is used both for the header price and for
 * each row of the list. The card reports itself as not expandable, not clickable and not
 * animatable, and it uses a fixed layout and icon.
 */
package app.rates

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner2.BaseCardView
import com.alsabex.api.model.account.RateItemModel
import com.alsabex.api.model.account.RateModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.ui.dialog.CustomDialog
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R

class RateItemCard(context: Context, val rateItem: RateItemModel): BaseCardView(context) {
    /**
     * Set only in onBindContent, which is why every use below goes through a safe call.
     */
    var views: RateCardViews? = null

    init {
        this.context = context
    }

    override fun bindData(dataModel: BaseDataModel?) {}

    override fun isExpandable() = false

    override fun getTitle(): String? = null

    override fun isClickable() = false

    override fun getIconRes() = R.drawable.ic_faq

    override fun onBindContent(view: View) {
        views = RateCardViews(view)
        RateItemViewHolder(view)
        if(rateItem.rateModelList != null) {
            var rateItemAdapter = RateItemAdapter(rateItem)
            views?.recyclerView?.layoutManager = LinearLayoutManager(context)
            views?.recyclerView?.adapter = rateItemAdapter
        }
        // A prefix of 0 means there is none. With prefix 44 and title "Calls", the title reads
        // "Calls (+44)".
        if(rateItem.prefix != 0){
            views?.titleView?.text = "${rateItem.title} (+${rateItem.prefix})"
        } else {
            views?.titleView?.setText(rateItem.title)
        }
        // Shows the subtitle only when it is non-empty. Otherwise the view is hidden with GONE, so
        // it takes up no space.
        if(null != rateItem.subtitle && rateItem.subtitle.length > 0){
            views?.subtitleView?.visibility = View.VISIBLE
            views?.subtitleView?.text = rateItem.subtitle
        } else {
            views?.subtitleView?.visibility = View.GONE
        }

        if (rateItem.price != null) {
            views?.dataRateView?.visibility = View.VISIBLE
            views?.dataRateView?.text = formatRate(rateItem.price)
        } else {
            views?.dataRateView?.visibility = View.GONE
        }
    }

    override fun isAnimatable() = false

    /**
     * Instead of expanding, shows a dialog with the rate's title and subtitle.
     */
    override fun animateExpand(expand: Boolean) {
        CustomDialog.DialogConfig()
                .apply {
                    subtitle = rateItem.subtitle
                    this.title = rateItem.title
                }
                .show(context)
    }

    override fun getViewType() = R.layout.rates_cardview

    override fun isBonusCard() = true

    /**
     * Checks cases in order. A price whose value is zero gives "not applicable" when its actual
     * value is NaN, and "free" otherwise. Formatter output of "N/A" gives the localized "not
     * applicable", and output of "FREE" gives an empty string. Any other price is followed by a
     * unit suffix. For example, unit "min" adds the per-minute string, "SMS" adds the per-SMS
     * string, and "GB" adds "/GB".
     */
    fun formatRate(price: RateModel): String {
        val mStringBuilder = UsageFormatter.formatSignedPrice(price.price, true)
        // Without a unit no suffix is added
        val unitText = if (!TextUtils.isEmpty(price.unit)) {
            when (price.unit) {
                "minutes", "minute", "min" -> context.getString(R.string.quantity_type_per_minutes)
                "sms", "SMS" -> context.getString(R.string.quantity_type_per_sms)
                else -> "/" + price.unit
            }
        } else {
            ""
        }
        // This zero test must come before the formatter-string checks. That way a zero price
        // always shows localized text, whatever the formatter returned.
        return if (price.price != null && price.price.getValue() == 0.0) {
            if (price.price.getActualValue().isNaN()) {
                context.getString(R.string.not_applicable)
            } else {
                context.getString(R.string.free)
            }
        } else if (mStringBuilder == "N/A") {
            context.getString(R.string.not_applicable)
        } else if (mStringBuilder == "FREE") {
            ""
        } else {
            "$mStringBuilder $unitText"
        }
    }

    /**
     * Created only when the rate list is non-null, so rates is never read from a null list.
     */
    inner class RateItemAdapter(rateContainer: RateItemModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val rates: List<RateModel> = rateContainer.rateModelList

        override fun getItemCount() = rates.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder builds only RateItemViewHolder instances.
            val rateItemViewHolder = holder as RateItemViewHolder
            rateItemViewHolder.nameView.text = rates[position].title
            rateItemViewHolder.priceView.text = formatRate(rates[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val context = parent.context
            // Replaces the card's context with the list's context, so the string lookups in
            // formatRate use the same context as the rows.
            this@RateItemCard.context = context

            return RateItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rates_listitem, parent, false))
        }
    }

    inner class RateItemViewHolder(root: View): RecyclerView.ViewHolder(root) {
        val nameView: TextView = root.findViewById(R.id.rates_listitem_name)
        val priceView: TextView = root.findViewById(R.id.rates_litsitem_price)
    }

    /**
     * Looks up the card's views once per bind. Every ID must exist in R.layout.rates_cardview, or
     * findViewById returns null and the non-null properties throw.
     */
    inner class RateCardViews(root: View) {
        val recyclerView: RecyclerView = root.findViewById(R.id.rates_recycler_view)
        val titleView: TextView = root.findViewById(R.id.rates_title)
        val dataRateView: TextView = root.findViewById(R.id.rates_data_rate)
        val subtitleView: TextView = root.findViewById(R.id.rates_subtitle)
    }
}
