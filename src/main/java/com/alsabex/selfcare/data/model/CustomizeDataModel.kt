/*
 * Data model for the customize screen that joins the user plan, an addon tile handler and the
 * general addon list.
 */
package com.alsabex.selfcare.data.model

import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.UserPlanModel
import common.AddonTileHandler

// Components are ordered userPlanModel, extraDataContainer, generalAddonList
data class CustomizeDataModel private constructor(val userPlanModel: UserPlanModel,
                              val extraDataContainer: AddonTileHandler,
                              val generalAddonList: List<GeneralAddonModel>) : BaseDataModel() {

    /**
     * The public constructor takes the handler first and reorders its arguments into the private
     * primary constructor.
     */
    constructor(extraDataContainer: AddonTileHandler,
                userPlanModel: UserPlanModel,
                generalAddonList: List<GeneralAddonModel>) : this(userPlanModel, extraDataContainer, generalAddonList)

    private val mAvailableAddonIds: MutableSet<String> = HashSet()

    /**
     * Collects each addon id into the set, and duplicates are dropped: ids a, b, a give {a, b}.
     * This block has to stay below the set's declaration, because initializers run in source
     * order.
     */
    init {
        generalAddonList.forEach {
            val addonId = it.id
            mAvailableAddonIds.add(addonId)
        }
    }
}
