package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

/** One of the other rows under the FAQs (tickets, network issues, ...). */
class HelpSettingsItem(val data: HelpResponse.OtherItem) : HelpSectionItems(HelpEnum.SETTINGS_ITEM)
