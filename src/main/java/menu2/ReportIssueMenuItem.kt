/*
 * Displays a settings-style row with a title and an optional subtitle. The icon, badge, counter
 * and second icon are always hidden. The constructor chosen fixes the item id: 9001 for the
 * built-in title resource, 9002 for a plain title and 9005 for a title with a subtitle. Each bind
 * rebinds the view fields and attaches ClickActionListener code 6 with this item.
 */
package menu2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import app.analytics4.ActionCallback
import com.alsabex.selfcare.ui.adapter.menu.MenuEnum
import com.alsabex.selfcare.util.ViewUtils
import com.alsabex.selfcare.dreamplan.ClickActionListener
import com.alsabex.selfcare.data.local.application.UserGuidePreferences
import com.kddi.kdla.jp.R

class ReportIssueMenuItem : MenuItem2 {

    @StringRes
    var titleRes = 0
    var title: String? = null
    var subtitle: String? = null
    var titleView: TextView? = null
    var subtitleView: TextView? = null
    var counterView: TextView? = null
    var icon: ImageView? = null
    var badgeView: ImageView? = null
    var secondIcon: ImageView? = null

    /**
     * Every instance made by the same constructor shares one id, so they are equal and the adapter
     * accepts only the first.
     */
    constructor() : super(9001) {
        titleRes = R.string.menu_report_issue
    }

    constructor(title: String?) : super(9002) {
        this.title = title
    }

    constructor(title: String?, subtitle: String?) : super(9005) {
        this.title = title
        this.subtitle = subtitle
    }

    override val type: MenuEnum
        get() = MenuEnum.SETTINGS_ITEM_LIGHT

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        // A recycled view is reused. The view fields are rebound on each call, so they point at
        // the most recently bound view.
        val view = convertView ?: inflater!!.inflate(MenuEnum.SETTINGS_ITEM_LIGHT.layoutId, parent, false)
        icon = view.findViewById(R.id.icon)
        titleView = view.findViewById(R.id.text)
        subtitleView = view.findViewById(R.id.text_subtitle)
        counterView = view.findViewById(R.id.counter)
        secondIcon = view.findViewById(R.id.second_icon)
        badgeView = view.findViewById(R.id.list_item_left_menu_item_settings_notification_badge)
        var `val` = ""
        // Only the no-argument constructor sets titleRes. The other constructors rely on title,
        // which must be non-null here.
        if (titleRes > 0) {
            val context = titleView?.context
            if (context != null) {
                `val` = context.getString(titleRes)
            }
        } else {
            `val` = title!!
        }
        titleView?.text = `val`
        badgeView?.visibility = View.GONE
        icon?.visibility = View.GONE
        // Hiding the subtitle when it is empty keeps a recycled view from showing a stale
        // subtitle.
        if (TextUtils.isEmpty(subtitle)) {
            subtitleView?.visibility = View.GONE
        } else {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitleView?.text = subtitle
            }
            subtitleView?.visibility = View.VISIBLE
        }
        // The counter always ends hidden with empty text.
        counterView?.let {
            it.visibility = View.GONE
            it.text = ""
            it.visibility = if (TextUtils.isEmpty(null)) View.GONE else View.VISIBLE
            it.text = if (!TextUtils.isEmpty(null)) null else ""
            if (!TextUtils.isEmpty(null)) {
                it.setBackgroundResource(R.drawable.rectangle_shape_red)
                val padding = ViewUtils.dpToPx(6f, it.context)
                it.setPadding(padding, it.paddingTop, padding, it.paddingBottom)
                val layoutParams = it.layoutParams
                layoutParams.height = ViewUtils.dpToPx(22f, it.context)
                it.layoutParams = layoutParams
            }
        }
        secondIcon?.visibility = View.GONE

        view.setOnClickListener(ClickActionListener(6, this))
        if (itemId == 2009) {
            view.postDelayed(androidx.fragment.app.PressViewTask(1, view), 500L)
        }
        return view
    }

    /**
     * On confirm, records "reminder_porting_app" as true in the user guide preferences.
     */
    class PortingReminderCallback(val userGuidePreferences: UserGuidePreferences) : ActionCallback {

        override fun onConfirm() {
            userGuidePreferences.putBoolean("reminder_porting_app", true)
        }
    }
}
