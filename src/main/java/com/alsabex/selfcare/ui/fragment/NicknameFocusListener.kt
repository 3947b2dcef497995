/*
 * Reports focus changes on the nickname field to the fragment's profileUpdater. Gaining focus
 * records a field click, and losing focus records the edit with the field's trimmed text.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View

class NicknameFocusListener(private val fragment: ProfileEditFragment, private val viewHolder: ProfileEditFragment.ViewHolder) : View.OnFocusChangeListener {

    @Override
    public override fun onFocusChange(view: View, hasFocus: Boolean) {
        val profileUpdater = fragment.profileUpdater
        if (hasFocus) {
            profileUpdater.value.trackNicknameFieldClicked()
        } else {
            profileUpdater.value.trackNicknameEdited(viewHolder.nicknameInput.getText().toString().trim())
        }
    }
}
