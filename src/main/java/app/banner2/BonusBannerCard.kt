/*
 * Shows a non-clickable bonus banner card built from the constructor's BonusBannerModel. When
 * bound, it formats the joined date as an abbreviated month and year and the earned data through
 * UsageFormatter, then puts each into a localized string on the card layout.
 */
package app.banner2

import android.content.Context
import android.view.View
import android.widget.TextView
import com.alsabex.api.model.account.BonusBannerModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.UsageFormatter
import com.kddi.kdla.jp.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class BonusBannerCard(context: Context, private val model: BonusBannerModel) :
    BaseCardView(context) {

    /**
     * Left empty because content comes from the constructor model, not from the BaseDataModel
     * passed here.
     */
    override fun bindData(model: BaseDataModel?) {}

    override fun getViewType(): Int {
        return R.layout.bonus_banner_cardview_layout
    }

    override fun onBindContent(view: View) {

        // The pattern gives the short month name and a four-digit year, spelled in the device's
        // default locale.
        val dateFormatter: DateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
        val title = dateFormatter.format(model.joinedDate)

        // A nullable type with a safe call, so a layout without this id leaves the description
        // unset, while the title lookup below has no such guard.
        val description: TextView? =
            view.findViewById(R.id.bonus_cardview_layout_description)
        description?.text = mContext.getString(R.string.bonus_banner_cardview_label1, title)

        val bonusDataFormatted =
            UsageFormatter.formatUsage(model.earnedData.value, model.earnedData.unit)
        view.findViewById<TextView>(R.id.bonus_cardview_layout_title).text =
            mContext.getString(R.string.bonus_banner_cardview_label2, bonusDataFormatted)
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return ""
    }

    /**
     * Reports true even though the card only displays data and cannot be clicked.
     */
    override fun isBonusCard(): Boolean {
        return true
    }

}
