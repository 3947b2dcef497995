/*
 * Shows a non-clickable subscribed banner that greets the user by first name. The name comes from
 * SecurePreferences, injected through Koin. On bind, the card clears its background and takes the
 * host context as its deeplink listener when that context implements
 * DeeplinkRouter.DeeplinkContainer. It then attaches a ClickDispatcher, built with 5 and this
 * card, to the banner image.
 */
package app.banner2

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.deeplink.DeeplinkRouter
import app.progressanim.ClickDispatcher
import app.user.SecurePreferences
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent

class GoldenCircleBannerCard(context: Context) : BaseCardView(context) {

    /**
     * Stays null unless the host context implements DeeplinkContainer.
     */
    internal var listener: DeeplinkRouter.DeeplinkContainer? = null
    private val hostContext = context

    /**
     * Reading this before onBindContent throws UninitializedPropertyAccessException.
     */
    private lateinit var mView: View
    private val accountHelper: SecurePreferences by KoinJavaComponent.inject(SecurePreferences::class.java)

    override fun bindData(model: BaseDataModel?) {}

    override fun getViewType(): Int {
        return R.layout.golden_circle_subscribed_banner_layout
    }

    override fun onBindContent(view: View) {
        this.mView = view
        // Resource id 0 removes the card view's background drawable.
        itemHolder.cardView.setBackgroundResource(0)
        if (hostContext is DeeplinkRouter.DeeplinkContainer) {
            listener = hostContext
        }

        // The safe call skips the click handler when the layout has no such image.
        mView.findViewById<ImageView>(R.id.circles_first_dashboard_subscribed_cardview_layout_banner_imageview)
            ?.setOnClickListener(ClickDispatcher(5, this))

        val displayName = accountHelper.firstName
        // The first name is passed as the format argument of the label string.
        val bannerLabel = hostContext.getString(
            R.string.goldencircle_dashboard_subscribed_cardview_label,
            displayName,
        )
        mView.findViewById<TextView>(R.id.circles_first_dashboard_subscribed_cardview_layout_banner_label).text =
            bannerLabel
    }

    override fun isClickable(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return ""
    }

    override fun isBonusCard(): Boolean {
        return true
    }
}
