package com.alsabex.selfcare.model

import com.alsabex.selfcare.menu.HelpEnum

/** The search box at the top of the help screen. */
class HelpSearchItem : HelpSectionItems(HelpEnum.SEARCH_ITEM)
