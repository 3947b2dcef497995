/*
 * Draws a bonus card that shows the golden circle expiry date and wires up its "view all"
 * controls. The card does no binding through bindData and reports itself as not clickable. All of
 * its work happens in onBindContent. That method reads the raw golden_circle_expiry_date string
 * from UserPreferences, which it fetches from Koin. It parses the string, formats it with the "dd
 * MMM yyyy" pattern and inserts the result into a string resource. It then attaches click handlers
 * that carry this card to the text button and the arrow icon.
 */
package com.alsabex.selfcare.ui.bonus

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.banner2.BaseCardView
import app.deeplink.DeeplinkRouter
import app.user.UserPreferences
import com.alsabex.selfcare.data.map.ViewClickDispatcher
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.kddi.kdla.jp.R
import device.DateFormatter
import org.koin.java.KoinJavaComponent

class FirstBonusCardView(
    val hostContext: Context
) : BaseCardView(hostContext) {

    override fun getViewType(): Int = R.layout.circles_first_bonus_cardview_layout

    override fun bindData(data: BaseDataModel?) {
    }

    override fun getTitle(): String = ""

    override fun isBonusCard(): Boolean = true
    override fun isClickable(): Boolean = false

    /**
     * Set only when the host context implements DeeplinkContainer; otherwise it stays null.
     */
    var listener: DeeplinkRouter.DeeplinkContainer? = null

    override fun onBindContent(view: View) {
        if (hostContext is DeeplinkRouter.DeeplinkContainer) {
            this.listener = hostContext
        }

        val githubExpiryTimeRaw = view.findViewById<TextView>(R.id.circles_first_bonus_cardview_layout_banner_timestamp)
        // Resolved from Koin on each bind, with no qualifier and no parameters.
        val userPrefs: UserPreferences = KoinJavaComponent.get(UserPreferences::class.java, null, null)
        val goldenCircleExpiryDate = userPrefs.getRawString("golden_circle_expiry_date")
        val parsedDate = DateFormatter.parseDate(goldenCircleExpiryDate)
        // The false argument and the "dd MMM yyyy" pattern give a day, a short month name and a
        // four-digit year.
        val formattedDate = DateFormatter.formatDate(parsedDate, false, "dd MMM yyyy")
        val tipText = hostContext.getString(R.string.circles_first_bonus_cardview_layout_banner_timestamp, formattedDate)
        githubExpiryTimeRaw.setText(tipText)

        val viewAllButton = view.findViewById<TextView>(R.id.circles_first_bonus_cardview_layout_banner_viewall)
        viewAllButton.setOnClickListener(ViewClickDispatcher(9, this))

        val nextIcon = view.findViewById<ImageView>(R.id.circles_first_bonus_cardview_layout_banner_viewall_next_icon)
        nextIcon.setOnClickListener(ClickActionListener(7, this))
    }
}
