/*
 * Profile card that promotes buying a device: it shows a fixed description and, when its button is
 * tapped, records a tracking event and hands a URL to the navigation listener. Nothing depends on
 * bound data, since bindData is empty and all content is set in onBindContent, which runs each
 * time the card's view is bound.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import app.banner2.BaseCardView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.InsuranceRC
import com.alsabex.fbrc.ProfileRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.BuildConfig
import com.kddi.kdla.jp.R
import app.analytics.profile.ProfileTracker

class BuyDeviceCardView(context: Context, internal val profileInstrumentation:ProfileTracker,internal val navigationListener: ProfileCardContainer.CardNavigationListener) : BaseCardView(context) {
    val remoteConfig = lazy {
        FirebaseHelper.create<ProfileRC>(ProfileRC::class.java)
    }
    private var holder: BuyDeviceViewHolder? = null

    override fun getViewType() = R.layout.list_item_insurance_device

    override fun bindData(model: BaseDataModel?) {

    }

    override fun getTitle(): String {
        return context.getString(R.string.profile_buy_device_title)
    }

    /**
     * The card as a whole is not clickable; only the action button reacts.
     */
    override fun isClickable(): Boolean {
        return false
    }

    override fun onBindContent(view: View) {
        holder = BuyDeviceViewHolder(view)
        holder?.descText?.text = view.context.getString(R.string.profile_buy_device_desc)
        // The click listener is replaced on each onBindContent, so repeated binds leave one
        // handler.
        holder?.actionButton?.setOnClickListener {
            profileInstrumentation.trackBuyDeviceClicked()
            // The URL is the build's CMS FAQ base with the buy-device path appended by plain
            // concatenation, so no separator is added between them.
            navigationListener.onUrlAction(BuildConfig.CMS_FAQ_URL+InsuranceRC.INSURANCE_BUY_DEVICE)
        }
    }

    inner class BuyDeviceViewHolder(root:View) {
        val descText: TextView = root.findViewById(R.id.list_item_insurance_device_desc)
        val actionButton: TextView = root.findViewById(R.id.list_item_insurance_device_action_btn)
    }
}
