/*
 * Renders a profile list row showing the user's full name, phone number and cached avatar, plus a
 * colored border, gem and status views for golden circle users. createView inflates the layout
 * once and wraps its child views in an ItemHolder stored as the view tag. It then calls
 * refreshViews to fill them, and recycled views are rebound through that tag. The name comes from
 * the constructor's profile, while the phone number, avatar and golden circle flag are read from
 * preferences and helpers on each refresh, so bindData plays no part.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.addon.list.ItemRenderer
import app.user.CredentialsPreferences
import app.user.UserPreferences
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.MiscUtils
import com.kddi.kdla.jp.R
import org.koin.java.KoinJavaComponent
import os.AddressTextNormalizer

class UserNameAvatarItem(val mContext: Context, val mUserProfile: UserProfileModel) : ItemRenderer() {
    /**
     * Last holder set by createView; refreshViews dereferences it with !!, so it must be set
     * before any refresh.
     */
    private var holder: ItemHolder? = null

    /**
     * The layout id doubles as the view type, so rows built from the same layout can be recycled
     * into each other.
     */
    override fun getViewType(): Int {
        return R.layout.profile_user_name_avatar_layout
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        // With no recycled view, inflation happens only on the first call; later calls with a null
        // convertView return the same root without refreshing it.
        if (convertView == null) {
            if (holder == null) {
                val rootView = inflater?.inflate(R.layout.profile_user_name_avatar_layout, parent, false)
                holder = rootView?.let { ItemHolder(it) }
                rootView?.tag = holder
                refreshViews()
            }
        } else {
            // A recycled view must come from this layout, since its tag is cast straight to
            // ItemHolder.
            holder = convertView.tag as ItemHolder
            refreshViews()
        }
        return holder!!.rootView
    }

    /**
     * Empty because every shown value comes from the constructor's profile or from preferences
     * read in refreshViews.
     */
    override fun bindData(item: BaseDataModel?) {}

    private fun refreshViews() {
        val userName = mUserProfile.fullName
        val h = holder!!
        // The full name is passed through AddressTextNormalizer before display rather than shown
        // as stored.
        h.userNameView.text = AddressTextNormalizer.normalize(userName)
        val credentialsPreferences = CredentialsPreferences(mContext)
        h.phoneNumberView.text = credentialsPreferences.fullPhoneNumber
        MiscUtils.loadCachedAvatar(h.userAvatarView)
        val userPreferences = KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null)
        if (userPreferences.isGoldenCircleUser) {
            var drawable = h.avatarBorderView.background as GradientDrawable
            drawable.setStroke(MiscUtils.avatarBorderWidth(), mContext.resources.getColor(R.color.golden_circle_avatar_border))
            h.avatarBorderView.background = drawable
            h.statusIndicationView.visibility = View.VISIBLE
            h.statusView.visibility = View.VISIBLE
        }
        // This is the border view's own background drawable, so setStroke changes it in place; the
        // reassignment at the end only keeps the view pointing at it.
        var drawable = h.avatarBorderView.background as GradientDrawable
        if (KoinJavaComponent.get<UserPreferences>(UserPreferences::class.java, null, null).isGoldenCircleUser) {
            drawable.setStroke(MiscUtils.avatarBorderWidth(), h.rootView.getResources().getColor(R.color.golden_circle_avatar_border))
            h.goldenGemView.visibility = View.VISIBLE
            h.statusIndicationView.visibility = View.VISIBLE
            h.statusView.visibility = View.VISIBLE
        } else {
            // Non-golden users get the default border color; status turns INVISIBLE rather than
            // GONE so it keeps its space in the layout, while the gem and indicator collapse.
            drawable.setStroke(MiscUtils.avatarBorderWidth(), h.rootView.getResources().getColor(R.color.avatar_border))
            h.goldenGemView.visibility = View.GONE
            h.statusIndicationView.visibility = View.GONE
            h.statusView.visibility = View.INVISIBLE
        }
        h.avatarBorderView.background = drawable
    }

    /**
     * Looks up the row's child views once so refreshes do not search the hierarchy again; as an
     * inner class it reads mContext from the enclosing item.
     */
    private inner class ItemHolder internal constructor(rootView: View) {
        internal val rootView: View
        internal val userNameView: TextView
        internal val phoneNumberView: TextView
        internal val userAvatarView: ImageView
        internal val avatarBorderView: View
        internal val statusIndicationView: View
        internal val goldenGemView: ImageView
        internal val statusView: TextView

        init {
            this.rootView = rootView
            this.userNameView = rootView.findViewById(R.id.user_name)
            this.phoneNumberView = rootView.findViewById(R.id.phone_number)
            this.userAvatarView = rootView.findViewById(R.id.user_avatar)
            this.avatarBorderView = rootView.findViewById(R.id.avatar_border)
            this.statusIndicationView = rootView.findViewById(R.id.status_indication)
            this.goldenGemView = rootView.findViewById(R.id.avatar_golden_gem)
            this.statusView = rootView.findViewById(R.id.status)
            // Gives the border the default color up front, before refreshViews picks golden or
            // default.
            val drawable = avatarBorderView.background as GradientDrawable
            drawable.setStroke(MiscUtils.avatarBorderWidth(), mContext.resources.getColor(R.color.avatar_border))
            avatarBorderView.background = drawable
        }
    }
}
