package items

import com.alsabex.selfcare.v2.settings.view.AdapterItem

/** The note under the roaming setting's choices. */
data class RoamingFooter(val message: String) : AdapterItem
