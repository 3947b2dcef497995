/*
 * Backs a menu check item with a boolean preference. The checked state reads the preference and
 * setChecked writes it back, and the item is never disabled.
 */
package settings.toggle

import app.prefs.BooleanPreference
import menu2.MenuItem2

class ToggleSetting(val field: BooleanPreference) : MenuItem2.CheckState {
  override val isDisabled: Boolean
    get() = false

  override val isChecked: Boolean
    get() = this.field.value

  override fun setChecked(value: Boolean) {
    field.value = value
  }
}
