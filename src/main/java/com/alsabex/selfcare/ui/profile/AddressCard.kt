/*
 * Profile card that shows the user's formatted address from a ProfileDataModel. The profile is
 * taken at construction and replaced by bindData; onBindContent creates the view holder and fills
 * it, while bindData refills it and then calls bindActions. bindAddress reads the holder, so
 * onBindContent must have run first, and both it and isClickable expect the profile to be
 * non-null. Whether the card shows an edit icon depends on the address's canEdit flag, and
 * animateExpand hands the profile to the fragment factory.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import analytics.AnalyticsTracker
import app.banner2.BaseCardView
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.kddi.kdla.jp.R
import dialer.DialerLauncher

class AddressCard(context: Context, data:ProfileDataModel, private val listener: ProfileFragment.FragmentFactory?) : BaseCardView(context) {

    private var userProfile: UserProfileModel? = data.userProfileModel
    private var holder: AddressViewHolder? = null

    override fun getViewType(): Int {
        return R.layout.profile_address_details_layout
    }

    override fun bindData(data: BaseDataModel?) {
        if (data is ProfileDataModel) {
            this.userProfile = data.userProfileModel
            bindAddress(this.userProfile)
            bindActions()
        }
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isAnimatable(): Boolean {
        return false
    }

    /**
     * No icon (0) when the address is missing or not editable, matching isClickable.
     */
    override fun getIconRes(): Int {
        return if(this.isClickable()) { R.drawable.ic_profile_edit } else { 0 }
    }

    override fun getTitle(): String? {
        return context.getString(R.string.profile_billing_address)
    }

    override fun isClickable(): Boolean {
        // Clickable only when an address exists and its canEdit flag is set.
        val addressModel = this.userProfile!!.address
        return addressModel != null &&
                addressModel.canEdit
    }

    override fun onBindContent(rootView: View) {
        // Bind Address
        val view: View = rootView.findViewById<View>(R.id.large_cardview)
        holder = AddressViewHolder(view)

        bindAddress(this.userProfile)
    }

    override fun onExpandComplete() {

    }

    /**
     * isExpanded is ignored: with a listener set, each call records an analytics click event and
     * asks the factory for fragment 2005 with the current profile; with no listener nothing
     * happens.
     */
    override fun animateExpand(isExpanded: Boolean) {
        listener?.let { listener ->
            val userProfileModel = this.userProfile

            // Track Event
            val list = ArrayList<String>()
            list.add("b96b7b11-e340-432f-a009-3b7c2431746a")
            AnalyticsTracker.trackEvent("54be50d3-50e8-4e22-ba2e-9534c907fef1",
                ViewIdentifierType.uuid, UserAction.click,
                list)

            listener.createFragment(2005, userProfileModel, false, null)
        }
    }

    private fun bindAddress(userProfile:UserProfileModel?) {
        // Set Address
        holder!!.titleText.visibility = View.GONE
        // Formatting is left to DialerLauncher.formatAddress, which receives the address model as
        // it is.
        val address = DialerLauncher.formatAddress(userProfile!!.address)
        holder!!.valueText.setText(address)
    }

    inner class AddressViewHolder(view:View) {
        val titleText: TextView = view.findViewById(R.id.title_text)
        val valueText: TextView = view.findViewById(R.id.value_text)
    }
}
