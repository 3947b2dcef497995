/*
 * Fills an item list with one RateItemCard for each rate in the container, adding them the first
 * time the list attaches or is bound.
 */
package app.rates

import android.content.Context
import app.addon.list.ItemListContainer
import com.alsabex.api.model.account.RateContainerModel
import com.alsabex.selfcare.data.model.BaseDataModel
import com.alsabex.selfcare.util.MiscUtils

class RateCardsGroup(context: Context, val rateContainer: RateContainerModel?): ItemListContainer(context) {
    /**
     * Id of the first card this group inserted. It stays -1 until the first insert, so the check
     * below can tell whether the cards are already present.
     */
    private var firstCardId = -1

    override fun onListAttached() {
        if (rateContainer == null || MiscUtils.isListEmpty(rateContainer.rateItemModelList)) {
            removeItem(nextCardId)
            return
        }
        // Inserts only when this group's first card is missing, so repeated binds add no
        // duplicates.
        if (!items.containsKey(firstCardId)) {
            firstCardId = nextCardId
            for (rate in rateContainer.rateItemModelList!!) {
                insertItem(nextCardId, RateItemCard(context, rate), false)
                nextCardId++
            }
        }
    }

    override fun bindData(dataModel: BaseDataModel?) {
        // Runs before the parent bind so that the cards exist before the parent binds them.
        onListAttached()
        super.bindData(dataModel)
    }

    companion object {
        /**
         * Shared by every group, so card ids stay unique across all groups and keep growing for
         * the life of the process.
         */
        var nextCardId = 1
    }
}
