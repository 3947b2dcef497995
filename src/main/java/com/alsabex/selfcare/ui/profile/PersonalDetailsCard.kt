/*
 * Shows the user's personal details as rows in a ListView inside a non-expandable, clickable card.
 * The constructor keeps the profile from the given model, and bindData can replace it later and
 * rebind. onBindContent builds the view holder and fills the list. bindDetails dereferences both
 * the profile and the holder with !!, so it needs a non-null profile and must not run before
 * onBindContent has created the holder. animateExpand does not animate: it records an analytics
 * click event and, when a navigator is present, asks it to create fragment 2006 with the current
 * profile.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.View
import android.widget.ListView
import analytics.AnalyticsTracker
import app.banner2.BaseCardView
import app.addon.list.ItemAdapter
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.instrumentation.UserAction
import com.alsabex.instrumentation.ViewIdentifierType
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.data.model.ProfileDataModel
import com.alsabex.selfcare.ui.fragment.ProfileFragment
import com.alsabex.selfcare.util.ViewUtils
import com.kddi.kdla.jp.R

class PersonalDetailsCard(context: Context,
                          model: ProfileDataModel,
                          private val navigator: ProfileFragment.FragmentFactory?,
                          private val callback: PortNumberItem.EmailInfoProvider,
                          private val navigationListener: ProfileCardContainer.CardNavigationListener)
:
BaseCardView(context)
{
    /**
     * Has no initializer; the init block at the end of the class sets it from the constructor's
     * model, and bindData replaces it.
     */
    private var userProfile: UserProfileModel?

    private var detailsHolder: DetailsViewHolder? = null

    override fun getViewType(): Int {
        return R.layout.profile_user_details_layout
    }

    override fun getTitle(): String {
        return mContext.getString(R.string.profile_personal_details)
    }

    override fun getIconRes(): Int {
        return R.drawable.ic_profile_edit
    }

    override fun isBonusCard(): Boolean {
        return false
    }

    override fun isExpandable(): Boolean {
        return false
    }

    override fun isAnimatable(): Boolean {
        return false
    }

    override fun isClickable():Boolean {
        return true
    }

    /**
     * Looks up the large_cardview child, wraps it in a fresh holder, then fills the list from
     * whatever profile is currently stored.
     */
    override fun onBindContent(view: View) {

        val cardView = view.findViewById<View>(R.id.large_cardview)
        detailsHolder = DetailsViewHolder(cardView)
        bindDetails(userProfile)
    }

    /**
     * Models of any other type are ignored, so the earlier profile and rows stay in place.
     */
    override fun bindData(model: BaseDataModel?) {
        if (model is ProfileDataModel) {
            userProfile = model.userProfileModel
            bindDetails(userProfile)
        }
    }

    /**
     * The expand flag is ignored; without a navigator the call does nothing, not even tracking.
     */
    override fun animateExpand(expand: Boolean) {
            val l1 = navigator
            if (l1 != null) {
                val list = ArrayList<kotlin.String>()
                list.add("b96b7b11-e340-432f-a009-3b7c2431746a")
                AnalyticsTracker.track("70bd8e6e-d82a-44ab-80de-543452fa836b", ViewIdentifierType.uuid, UserAction.click, list)
                l1.createFragment(2006, userProfile, false, null)
            }
    }

    /**
     * Builds a new adapter on every call. The height is set after the adapter is attached so that
     * it is measured from the new rows.
     */
    private fun bindDetails(model: UserProfileModel?) {
        val adapter = DetailsAdapter(mContext, model!!)
        detailsHolder!!.listView.adapter = adapter
        ViewUtils.setListViewHeight(detailsHolder!!.listView)
    }

    /**
     * Rows are added in a fixed order: avatar, nickname and email always, then port number only
     * when the profile says so, then change number only when the remote-config flag is on as the
     * adapter is built.
     */
    inner class DetailsAdapter(context: Context, profileModel: UserProfileModel): ItemAdapter(context)
    {
        init {
            addItem(UserNameAvatarItem(context, profileModel))
            addItem(UserNickNameItem(context, profileModel))
            addItem(EmailInfoItem(context, profileModel))
            if (profileModel.isPortInShown()) {
                addItem(PortNumberItem(context, callback))
            }
            if (FirebaseHelper.create(ProfileRC::class.java).isProfileChangeNumberEnabled())
                addItem(ChangeNumberItem(context, navigationListener))
        }
    }

    internal class DetailsViewHolder(view: View) {
        var listView: ListView = view.findViewById<View>(R.id.user_profile_detail_list) as ListView

    }

    /**
     * Runs after the property initializers above, so it is the point where userProfile first gets
     * its value.
     */
    init {
        userProfile =  model.userProfileModel
    }
}
