/*
 * Opens tab 10012 through the settings fragment's listener, and does nothing while that listener
 * is null.
 */
package com.alsabex.selfcare.noncircles.ui.fragment

class ProfileItemAction (private val fragment: DiscoverSettingsFragment): Function0<Unit> {
  override fun invoke() {
    fragment.settingsListener?.createFragmentForTab(10012, false)
  }
}
