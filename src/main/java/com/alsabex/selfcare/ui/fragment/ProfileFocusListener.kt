/*
 * Reports focus changes on the email field to the fragment's profileUpdater. Gaining focus records
 * a field click, and losing focus records the edit with the trimmed email text.
 */
package com.alsabex.selfcare.ui.fragment

import android.view.View

class ProfileFocusListener(private val fragment: ProfileEditFragment, private val viewHolder: ProfileEditFragment.ViewHolder) : View.OnFocusChangeListener {

    @Override
    public override fun onFocusChange(view: View, hasFocus: Boolean) {
        val profileUpdater = fragment.profileUpdater
        if (hasFocus) {
            profileUpdater.value.trackEmailFieldClicked()
        } else {
            profileUpdater.value.trackEmailEdited(viewHolder.emailInput.getText().toString().trim())
        }
    }
}
