/*
 * Abstract contract for a card or row: createView builds or reuses a view, bindData fills it from
 * a data model, and getViewType groups renderers for ItemAdapter.
 */
package app.addon.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alsabex.api.model.account.ExtraAddonModel
import com.alsabex.selfcare.data.model.BaseDataModel

abstract class ItemRenderer {

    interface AddonChangeListener {
        fun onAddonChanged(item: ExtraAddonModel?, state: Boolean)
    }

    /**
     * ItemListContainer reuses a root view only when this returns a BaseCardView.ItemHolder.
     */
    open fun getViewHolder(): Any? {
        return null
    }

    abstract fun createView(parent: View?, inflater: LayoutInflater?, root: ViewGroup?): View?

    abstract fun bindData(data: BaseDataModel?)

    abstract fun getViewType(): Int
}
