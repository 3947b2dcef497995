package com.alsabex.selfcare.model

import com.alsabex.selfcare.help.data.HelpResponse
import com.alsabex.selfcare.menu.HelpEnum

/** A featured FAQ tile, with its picture and action. */
class HelpFeaturedItems(val data: HelpResponse.Featured) : HelpSectionItems(HelpEnum.FEATURED_ITEM)
