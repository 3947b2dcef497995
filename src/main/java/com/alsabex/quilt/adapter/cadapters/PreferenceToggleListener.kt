/*
 * Writes a toggle's new checked state under localDataKey to the delegate's preferences, ignoring
 * changes made from code, where the button is not pressed.
 */
package com.alsabex.quilt.adapter.cadapters

import android.widget.CompoundButton

class PreferenceToggleListener(
    val owner: TileToggleRightDelegate,
    val localDataKey: String,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            owner.delegate.getPreferences().putBoolean(localDataKey, isChecked)
        }
    }
}
