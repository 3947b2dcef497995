package c5

import com.alsabex.api.model.account.GeneralAddonModel
import com.alsabex.api.model.account.UserPlanModel
import com.alsabex.selfcare.data.model.CustomizeDataModel
import common.AddonTileHandler
import io.reactivex.functions.Function3

/**
 * Zips the customize screen's three responses (the user's plan, the general add-ons and the extra
 * data add-ons) into one CustomizeDataModel.
 */
class CustomizeDataZipper(val kind: Int) : Function3<UserPlanModel, List<GeneralAddonModel>, AddonTileHandler, CustomizeDataModel> {
    override fun apply(plan: UserPlanModel, addons: List<GeneralAddonModel>, extraData: AddonTileHandler): CustomizeDataModel =
        CustomizeDataModel(extraData, plan, addons)
}
