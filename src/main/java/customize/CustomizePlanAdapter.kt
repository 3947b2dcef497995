/*
 * Holds an ordered list of CustomizePlanItem renderers for plan customization, with at most one
 * for each AddonType because addOrUpdateItem looks up an existing renderer before creating one.
 * customizeDataModel must be set before addOrUpdateItem, or the call does nothing.
 */
package customize

import androidx.fragment.app.FragmentActivity
import app.addon.list.ItemAdapter
import app.addon.list.ItemRenderer
import com.alsabex.api.model.account.AddonType
import com.alsabex.api.model.account.UsageType
import com.alsabex.selfcare.data.model.CustomizeDataModel
import com.alsabex.selfcare.ui.customization.CustomizePlanItem

class CustomizePlanAdapter(
    fragment: FragmentActivity,
    val listener: CustomizedPlanTracker,
    private val itemListener: ItemRenderer.AddonChangeListener
) : ItemAdapter(fragment) {
    /**
     * The finds below cast every element to CustomizePlanItem, so adding any other renderer type
     * would throw.
     */
    private val items2: ArrayList<ItemRenderer> = ArrayList()

    override fun getItem(i: Int): ItemRenderer {
        return items2[i]

    }

    var customizeDataModel: CustomizeDataModel? = null
    var usageType: UsageType = UsageType.data
    override fun getCount(): Int {
        return items2.size
    }

    override fun getItemId(i: Int): Long {
        getItem(i)
        return 0
    }

    /**
     * The view type depends only on the adapter-wide usageType and not on the position: 0 for
     * data, 1 for any other type.
     */
    override fun getItemViewType(i: Int): Int {
        return if (usageType == UsageType.data) 0 else 1
    }

    /**
     * Removes the first renderer with this addon type. It does nothing if there is none.
     */
    fun removeItem(type: AddonType) {
        val found = items2.find { (it as CustomizePlanItem).addonType == type }
        if (found != null) {
            items2.remove(found)
        }
    }

    /**
     * The usageType parameter hides the property of the same name. If a renderer exists, it is
     * bound again with the current model. If not, one is created only when context is non-null,
     * and it is added only when the argument is data. Otherwise the new renderer is dropped.
     */
    fun addOrUpdateItem(type: AddonType, usageType: UsageType) {
        val itemRenderer = items2.find { (it as CustomizePlanItem).addonType == type }
        val dataModel = customizeDataModel
        if (dataModel != null) {
            var renderer: CustomizePlanItem? = itemRenderer as CustomizePlanItem?
            if (itemRenderer == null) {
                val baseContext = context
                if (baseContext != null) {
                    renderer = CustomizePlanItem(baseContext, dataModel, type, itemListener, listener)
                    if (usageType == UsageType.data) {
                        items2.add(renderer)
                    }
                    return
                }
                return
            }
            renderer?.bindData(dataModel)
        }
    }
}
