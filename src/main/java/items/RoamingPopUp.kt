package items

import com.alsabex.api.model.settings.RoamingPopupItem
import com.alsabex.selfcare.v2.settings.view.AdapterItem

/** A row of the roaming setting's choices. */
data class RoamingPopUp(val popupItem: RoamingPopupItem) : AdapterItem
