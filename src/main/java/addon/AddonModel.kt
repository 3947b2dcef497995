package addon

import settingsitems.ParentalControlItem

/** The add-on a settings row offers (SettingsViewModel's SettingsItemEvent carries it). */
typealias AddonModel = ParentalControlItem
