/*
 * List row with fixed change-number title and subtitle strings and a visible chevron, which
 * reports CardNavigationListener.CHANGE_NUMBER to the listener when tapped. createView either
 * rebinds a cached view, taking its holder from the view's tag, or inflates a new view and stores
 * the holder as its tag so a later call can reuse it. The text and chevron fields must be assigned
 * before ItemHolder is built, because its init block reads chevronView.
 */
package com.alsabex.selfcare.ui.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alsabex.fbrc.FirebaseHelper
import com.alsabex.fbrc.ProfileRC
import com.alsabex.selfcare.data.model.BaseDataModel
import com.kddi.kdla.jp.R
import app.addon.list.ItemRenderer

class ChangeNumberItem(context: Context, internal val listener: ProfileCardContainer.CardNavigationListener) : ItemRenderer() {

    internal val profileRemoteConfig by lazy {
        FirebaseHelper.create<ProfileRC>(ProfileRC::class.java)
    }

    private lateinit var titleText: TextView
    private lateinit var subTitleText: TextView
    private lateinit var chevronView: ImageView
    private var holder: ItemHolder? = null

    override fun getViewType(): Int {
        return R.layout.profile_user_item_layout
    }

    /**
     * Three cases: a cached view is rebound with its tagged holder; with no cached view and no
     * holder yet the layout is inflated; with no cached view but a holder from an earlier call,
     * that holder's root is returned without rebinding.
     */
    override fun createView(cachedView: View?, inflator: LayoutInflater?, parent: ViewGroup?): View {
        if(cachedView != null) {
            // The cast relies on the cached view having been made by this class, which stores an
            // ItemHolder as the tag below.
            holder = cachedView.tag as ItemHolder
            titleText = cachedView.findViewById(R.id.title_text)
            subTitleText= cachedView.findViewById(R.id.value_text)
            chevronView = cachedView.findViewById(R.id.next_action)
            bindViews()

        } else if(holder == null) {
            val view = inflator?.inflate(R.layout.profile_user_item_layout, parent, false)
            if(view != null) {
                titleText = view.findViewById(R.id.title_text)
                subTitleText = view.findViewById(R.id.value_text)
                chevronView = view.findViewById(R.id.next_action)
            }
            holder = if(view != null) { ItemHolder(view) } else { null }
            view?.tag = holder
            bindViews()
        }
        return holder!!.rootView
    }

    /**
     * All content is fixed strings, so bound data is ignored.
     */
    override fun bindData(data: BaseDataModel?) {}

    private fun bindViews() {
        titleText.setText(R.string.change_number_title)
        subTitleText.setText(R.string.change_number_subtitle)
        // setOnClickListener replaces any earlier handler, so rebinding leaves exactly one.
        holder?.rootView?.setOnClickListener {
            listener.onCardAction(CardNavigationListener.CHANGE_NUMBER)
        }
    }

    private inner class ItemHolder(val rootView: View){
        init {
            // Runs at construction, so chevronView must already point into the same view.
            chevronView.visibility = View.VISIBLE
        }
    }
}
