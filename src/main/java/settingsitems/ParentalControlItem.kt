package settingsitems

import com.alsabex.api.model.common.Action
import com.alsabex.selfcare.menu.SettingsEnum

/**
 * The parental control option of the account: its texts, the product it subscribes to (its price
 * on the subscribe button), its help, and whether it is on ([checked], a recurring product).
 */
class ParentalControlItem(
    val title: String?,
    val subtitle: String?,
    val productName: String?,
    val subscribeText: String?,
    val iconUrl: String?,
    val linkUrl: String?,
    val helpText: String?,
    val descriptionText: String?,
    val action: Action?,
    val checked: Boolean,
    val subscribeColor: String? = null,
    val productId: String? = null,
) : SettingsItem(SettingsEnum.PARENTAL_CONTROL_ITEM) {
    // The add-on dialog of the settings screen reads the product under these names.
    val name: String? get() = productName
    val description: String? get() = descriptionText
    val price: String? get() = subscribeText
    val isSubscribed: Boolean get() = checked
}
