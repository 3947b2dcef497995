package settingsitems

/** One row of the settings list; [id] is the ordinal of its SettingsEnum kind. */
abstract class SettingsItem(val kind: com.alsabex.selfcare.menu.SettingsEnum) {
    val id: Int
        get() = kind.ordinal
}
