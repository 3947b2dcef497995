package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** The support card of the help screen: a titled card that opens the support screen. */
class HelpSupportHeader(val title: String?) : HelpSectionItems(HelpEnum.SUPPORT_ITEM)
