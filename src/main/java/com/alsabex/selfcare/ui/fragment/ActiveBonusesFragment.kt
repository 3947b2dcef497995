/*
 * Shows one bonus screen model as a single-item list. onCreateView reads the model from the
 * fragment arguments and inflates the shared base layout into a HomeLayoutHolder, with
 * pull-to-refresh disabled and the list marked loaded. When a context exists, it then attaches a
 * BonusPageLoader to the list and sets a BonusListAdapter. The loader adds a BonusCodeView under a
 * fixed key when the list attaches. Factory.newInstance creates the fragment and copies in the
 * arguments bundle.
 */
package com.alsabex.selfcare.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.addon.list.HomeLayoutHolder
import app.addon.list.ItemAdapter
import app.addon.list.ItemListContainer
import com.alsabex.selfcare.core.di.ImageLoader
import com.alsabex.selfcare.data.model.BonusScreenDataModel
import com.alsabex.selfcare.ui.bonus.BonusCodeView
import com.kddi.kdla.jp.R

class ActiveBonusesFragment : BaseFragment() {
    companion object {
        const val DEFAULT_PAGE_ID = 0
    }

    lateinit var mItemHolder: HomeLayoutHolder

    override fun getToolbarTitle(): String? =
        getString(R.string.active_bonus_title)

    override fun getScreenTag(): String? = "ActiveBonusesFrag"

    override fun getInitialMessage(): String? {
        return "Active Bonuses"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments must carry a BonusScreenDataModel under this key; a missing or null value
        // makes the non-null cast throw.
        val bonusModel = arguments?.getSerializable("BONUS_SCREEN_DATA_MODEL") as BonusScreenDataModel
        return inflater.inflate(R.layout.fragment_base_layout, container, false).let {
            mItemHolder = HomeLayoutHolder(it, ImageLoader.with(this))
            mItemHolder.addListHeaderFooter(inflater)
            mItemHolder.refreshLayout.isEnabled = false
            mItemHolder.setListLoaded()

            context?.also { c ->
                BonusPageLoader(c, bonusModel).setListView(mItemHolder.homeList)
                mItemHolder.homeList?.adapter = BonusListAdapter(c)
            }
            mItemHolder.root
        }
    }

    inner class BonusPageLoader(val pageContext: Context, val dataModel: BonusScreenDataModel) : ItemListContainer(pageContext) {

        /**
         * Fixed key for the single item: 0 + 100 = 100.
         */
        val pageIndex: Int = DEFAULT_PAGE_ID + 100
        override fun onListAttached() {
            // Toggles on each attach: the first attach inserts the view under pageIndex, and a
            // later attach that finds the key present removes it.
            if (!items.containsKey(pageIndex)) {
                insertItem(pageIndex, BonusCodeView(pageContext, dataModel), true)
            } else {
                removeItem(pageIndex)
            }
        }
    }

    object Factory {
        @JvmStatic
        fun newInstance(args: Bundle?): ActiveBonusesFragment {
            val fragment = ActiveBonusesFragment()
            args?.also { fragment.arguments = it }
            return fragment
        }
    }

    inner class BonusListAdapter(context: Context) : ItemAdapter(context)
}
