/*
 * Turns one parental control option into a ParentalControlItem. Each missing text field becomes an
 * empty string, so the item never holds null text.
 */
package com.alsabex.selfcare.v2.settings.repo

import settingsitems.ParentalControlItem
import com.alsabex.api.model.settings.ParentalControlOption

object ParentalControlItemMapper: (ParentalControlOption.SettingsOption) -> ParentalControlItem {
    override fun invoke(option: ParentalControlOption.SettingsOption): ParentalControlItem {
        // Arguments are positional up to the named productId, so their order must match the
        // ParentalControlItem constructor. helpAction and productId stay nullable, and a missing
        // isRecurring becomes false.
        return ParentalControlItem(
            option.title().orEmpty(),
            option.subtitle().orEmpty(),
            option.productMeta()?.productName().orEmpty(),
            option.productMeta()?.productPrice().orEmpty(),
            option.productMeta()?.iconUrl().orEmpty(),
            option.productMeta()?.linkUrl().orEmpty(),
            option.helpInfo()?.helpText().orEmpty(),
            option.helpInfo()?.descriptionMeta()?.descriptionText().orEmpty(),
            option.helpInfo()?.helpAction(),
            option.productMeta()?.isRecurring() ?: false,
            productId = option.productMeta()?.productId()
        )
    }
}
