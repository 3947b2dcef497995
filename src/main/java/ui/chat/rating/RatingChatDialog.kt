/*
 * Shows a chat rating dialog with close, good, bad, comment and send controls. onViewCreated binds
 * each view and wires its listener. Good and bad act as an exclusive pair, and picking either
 * enables send. CommentTextWatcher re-checks send after each text edit, using the comment and both
 * selections. Close and send both only dismiss the dialog.
 */
package ui.chat.rating

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.kddi.kdla.jp.R
import app.dialog2.BaseDialog

class RatingChatDialog : BaseDialog() {
    companion object {
        /**
         * Compared with the comment's length in CommentTextWatcher.
         */
        const val INITIAL_STATE = 0
    }

    /**
     * All five views are assigned in onViewCreated, and reading one before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closeBtnView: View
    lateinit var goodBtnView: TextView
    lateinit var badBtnView: View
    lateinit var commentImptView: EditText
    lateinit var sendBtnView: View

    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.WRAP_CONTENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutResId(): Int = R.layout.dialog_rating_chat

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        closeBtnView = view.findViewById(R.id.rating_chat_close_button)
        goodBtnView = view.findViewById(R.id.rating_chat_good_button)
        badBtnView = view.findViewById(R.id.rating_chat_bad_button)
        commentImptView = view.findViewById(R.id.rating_chat_comments_input)
        sendBtnView = view.findViewById(R.id.rating_chat_send_button)

        closeBtnView.setOnClickListener(::onCloseButtonClick)
        goodBtnView.setOnClickListener(::onGoodButtonClick)
        badBtnView.setOnClickListener(::onBadButtonClick)
        // The watcher reads sendBtnView and both rating buttons through this dialog, so those
        // views must be bound before any text change.
        commentImptView.addTextChangedListener(CommentTextWatcher(this))
        sendBtnView.setOnClickListener(::onSendButtonClick)
    }

    private fun onCloseButtonClick(view: View) {
        dismiss()
    }

    /**
     * Clearing bad keeps at most one rating selected, and send stays enabled even if the comment
     * is empty.
     */
    private fun onGoodButtonClick(view: View) {
        goodBtnView.isSelected = true
        badBtnView.isSelected = false
        sendBtnView.isEnabled = true
    }

    private fun onBadButtonClick(view: View) {
        badBtnView.isSelected = true
        goodBtnView.isSelected = false
        sendBtnView.isEnabled = true
    }

    private fun onSendButtonClick(view: View) {
        dismiss()
    }
}
