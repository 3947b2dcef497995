package settingsitems

import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.menu.SettingsEnum

/**
 * One roaming setting (status, spending alert or cap): its texts, its switch state, the chosen
 * value ([header]), the amount shown under it ([text]), its options and its settings key ([type]).
 */
class RoamingInfoItem(
    val title: String?,
    val subtitle: String?,
    val status: Boolean?,
    val unit: String?,
    val text: String?,
    val popups: List<RoamingPopupItem>,
    val header: String?,
    val type: String,
) : SettingsItem(SettingsEnum.ROAMING_INFO)
