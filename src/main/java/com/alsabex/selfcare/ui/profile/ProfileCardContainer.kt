/*
 * Builds the list of profile cards from the current ProfileDataModel, adding, keeping or removing
 * each card by its CardIds key. bindData stores the data, runs onListAttached to reconcile the
 * cards, then lets the base container bind. Info, insurance, buy-device and address cards are
 * created only when missing, so an existing one stays in place and is not rebuilt, while settings
 * and logout cards are replaced with new instances on every pass. Insurance and buy-device cards
 * also depend on remote config flags read each time.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.InsuranceRC
import com.alsabex.fbrc.ProfileRC
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.noncircles.ui.insurance.card.InsuranceDetailsCardView
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import insurance.InsurancePoliciesAndPartnersModel
import app.addon.list.ItemListContainer
import app.analytics.profile.ProfileTracker

class ProfileCardContainer(
    context:Context,
    private val profileInstrumentation:ProfileTracker,
    private val insuranceCardListener:ProfileFragment.FragmentFactory?,
    private val cardListener: PortNumberItem.EmailInfoProvider?,
    private val mInsuranceCardListener:ProfileFragment.ItemClickListener,
    private val mNavigationListener: CardNavigationListener,
) : ItemListContainer(context) {

    /**
     * Read by onListAttached; it must be set before bindData for the insurance card to be added.
     */
    var insuranceModel:InsurancePoliciesAndPartnersModel.Data2? = null
    var profileData:ProfileDataModel? = null

    /**
     * Does nothing when profileData is null, leaving any existing cards as they are.
     */
    override fun onListAttached() {
        val data = this.profileData
        if(data != null) {
            if(data.userProfileModel != null) {
                // The info card needs the profile model, and cardListener must then be non-null.
                if (!hasItem(CardIds.INFO)) {
                    addDataItem(CardIds.INFO, PersonalDetailsCard(context, data, insuranceCardListener, cardListener!!, mNavigationListener))
                }
            } else {
                removeItem(CardIds.INFO)
            }

            val insuranceRemoteConfig = FirebaseHelper.create(InsuranceRC::class.java)
            // Needs both an insurance model and the remote flag; losing either removes an existing
            // card.
            if(insuranceModel != null &&
               insuranceRemoteConfig.isInsuranceEnabled()) {
                if (!hasItem(CardIds.INSURANCE)) {
                    addItem(CardIds.INSURANCE, InsuranceDetailsCardView(context, insuranceModel, mInsuranceCardListener))
                }
            } else {
                removeItem(CardIds.INSURANCE)
            }

            val profileRemoteConfig = FirebaseHelper.create(ProfileRC::class.java)
            if (profileRemoteConfig.isProfileBuyDeviceEnabled()) {
                if (!hasItem(CardIds.BUY_DEVICE)) {
                    addItem(CardIds.BUY_DEVICE, BuyDeviceCardView(context, profileInstrumentation, mNavigationListener))
                }
            } else {
                removeItem(CardIds.BUY_DEVICE)
            }

            // Only a present address marked visible counts; for example an address with visible
            // false removes an existing address card.
            var hasValidAddress = false
            data.userProfileModel?.let{ profileModel ->
                val addressModel = profileModel.address
                if (addressModel != null &&
                    addressModel.visible) {
                    hasValidAddress = true
                }
            }

            if(hasValidAddress) {
                if (!hasItem(CardIds.ADDRESS)) {
                    addDataItem(CardIds.ADDRESS, AddressCard(context, data, insuranceCardListener))
                }
            } else {
                removeItem(CardIds.ADDRESS)
            }

            // Removing then re-adding gives a fresh SettingsMenuCard on every pass, unlike the
            // cards above.
            if(hasItem(CardIds.SETTINGS)) {
                removeItem(CardIds.SETTINGS)
            }

            addItem(CardIds.SETTINGS, SettingsMenuCard(context, mNavigationListener))

            if(hasItem(CardIds.LOGOUT)) {
                removeItem(CardIds.LOGOUT)
            }

            addItem(CardIds.LOGOUT, LogoutCard(context, mNavigationListener))
        }
    }

    /** Puts a fresh logout card in place, as onListAttached does on every pass. */
    fun updateLogoutCard() {
        // Unlike onListAttached, removeItem is called here without a hasItem check.
        removeItem(CardIds.LOGOUT)
        addItem(CardIds.LOGOUT, LogoutCard(context, mNavigationListener))
    }

    override fun bindData(data: BaseDataModel?) {
        // Null is accepted, and then onListAttached leaves the cards unchanged before the base
        // class binds.
        profileData = data as ProfileDataModel?
        onListAttached()
        super.bindData(data)
    }

    interface CardNavigationListener {
        fun onCardAction(cardId:Int)
        fun onUrlAction(url:String)

        companion object {
            /** The change-number row's screen: the port-in form (screen code 2009). */
            const val CHANGE_NUMBER = 2009
        }
    }

    /**
     * getKey returns the ordering value, which is the key each card is added, checked and removed
     * by.
     */
    enum class CardIds(private val ordering: Int):ItemListContainer.ItemKey {
        INFO(0),
        EMAIL(1),
        INSURANCE(2),
        BUY_DEVICE(3),
        ADDRESS(4),
        SETTINGS(5),
        LOGOUT(6)
        ;

        override fun getKey(): Int {
            return ordering
        }
    }
}
