/*
 * Renders a profile list row showing the user's nickname, or a not-available string when there is
 * none. It follows the same pattern as the name and avatar row: createView inflates the layout
 * once, keeps an ItemHolder in the view tag, and refreshView writes the text.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.UserProfileModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R

class UserNickNameItem(val mContext: Context, val mUserProfile: UserProfileModel) : ItemRenderer() {
    private var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.profile_user_item_layout
    }

    override fun createView(convertView: View?, inflater: LayoutInflater?, parent: ViewGroup?): View {
        // A null convertView with an existing holder returns the earlier root unchanged; a
        // recycled view's tag must be an ItemHolder or the cast fails.
        if (convertView == null) {
            if (holder == null) {
                val rootView = inflater?.inflate(R.layout.profile_user_item_layout, parent, false)
                holder = rootView?.let { ItemHolder(it) }
                rootView?.tag = holder
                refreshView()
            }
        } else {
            holder = convertView.tag as ItemHolder
            refreshView()
        }
        return holder!!.rootView
    }

    /**
     * No-op because the value comes only from mUserProfile given at construction.
     */
    override fun bindData(item: BaseDataModel?) {}

    private fun refreshView() {
        val nickName = mUserProfile.nickName
        val h = holder!!
        // TextUtils.isEmpty is true for both null and an empty string, so either kind of nickname
        // shows the not-available text.
        h.valueView.text = if (TextUtils.isEmpty(nickName)) mContext.getString(R.string.not_available) else nickName
    }

    private inner class ItemHolder internal constructor(rootView: View) {
        internal val rootView: View
        internal val valueView: TextView

        init {
            this.rootView = rootView
            this.valueView = rootView.findViewById(R.id.value_text)
        }
    }
}
