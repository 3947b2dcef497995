package common

import com.alsabex.api.model.account.ExtraAddonModel

/** The extra data, call and SMS add-on tiles of the customize screen: shown, disabled, why, and their packs. */
class AddonTileHandler(
    val isDataTileVisible: Boolean,
    val isCallTileVisible: Boolean,
    val isSmsTileVisible: Boolean,
    val isDataTileDisabled: Boolean,
    val isCallTileDisabled: Boolean,
    val isSmsTileDisabled: Boolean,
    val dataPackOutOfStockMessage: String?,
    val callsPackOutOfStockMessage: String?,
    val smsPackOutOfStockMessage: String?,
    val dataPacks: List<ExtraAddonModel>,
    val callPacks: List<ExtraAddonModel>,
    val smsPacks: List<ExtraAddonModel>,
)
