package settings.toggle

import app.prefs.BooleanPreference
import menu2.MenuItem2

class ToggleSetting(val field: BooleanPreference) : MenuItem2.CheckState {
  /**
   * Read once at construction, so isChecked ignores later setChecked calls.
   */
  private val checked: Boolean = this.field.value

  override val isDisabled: Boolean
    get() = false

  override val isChecked: Boolean
    get() = checked

  override fun setChecked(value: Boolean) {
    field.value = value
  }
}
