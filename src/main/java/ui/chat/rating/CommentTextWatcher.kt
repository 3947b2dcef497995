/*
 * On each comment edit, enables the rating dialog's send button if the comment is non-empty or
 * either rating button is selected.
 */
package ui.chat.rating

import android.text.Editable
import android.text.TextWatcher

class CommentTextWatcher(private val dialog: RatingChatDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // A length of 0 (INITIAL_STATE) means empty, so clearing the text with no rating selected
        // disables send.
        val hasText = s.length != RatingChatDialog.INITIAL_STATE
        dialog.sendBtnView.isEnabled = hasText || dialog.goodBtnView.isSelected || dialog.badBtnView.isSelected
    }
}
