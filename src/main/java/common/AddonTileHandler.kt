package common

import com.alsabex.api.model.account.ExtraAddonModel

/** The extra data, call and SMS add-on tiles of the customize screen: shown, disabled, why, and their packs. */
class AddonTileHandler(
    val isDataTileVisible: Boolean,
    val isCallTileVisible: Boolean,
    val isSmsTileVisible: Boolean,
    val isDataDisabled: Boolean,
    val isCallsDisabled: Boolean,
    val isSmsDisabled: Boolean,
    val dataDisabledMessage: String?,
    val callsDisabledMessage: String?,
    val smsDisabledMessage: String?,
    val extraDataAddonList: List<ExtraAddonModel>,
    val extraCallsAddonList: List<ExtraAddonModel>,
    val extraSmsAddonList: List<ExtraAddonModel>,
)
