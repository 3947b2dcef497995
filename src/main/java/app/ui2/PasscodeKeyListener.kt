package app.ui2

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import com.alsabex.selfcare.ui.widget.PasscodeInputView
import timber.log.Timber

/**
 * The passcode key listener that is used for watching backspace actions.
 *
 * When the current field is empty, the previous field is cleared and the focus moves back.
 */
class PasscodeKeyListener(private val editText: EditText,
                          private val listener: PasscodeInputView.DigitWatcher,
                          private val passcodeView: PasscodeInputView) : View.OnKeyListener {

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only key-down is handled, so each delete press acts once.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {

            Timber.tag("PasscodeInputView").d("KEYCODE_DEL pressed")
            // When the field still has text, nothing happens here and the default delete removes
            // the character.
            if (TextUtils.isEmpty(editText.text.toString())) {
                val list = listener.viewList
                val size = list.size

                val currentIndex = listener.index
                val newIndex = currentIndex - 1

                // On the first field, newIndex is -1 and the clearing step is skipped.
                if (newIndex in 0 until size) {
                    list[newIndex].apply {
                        //Clear previous data
                        passcodeView.ignoreTextChanges = true
                        setText("")
                        passcodeView.ignoreTextChanges = false
                    }
                }

                // Focus movement is requested even when newIndex is out of range.
                PasscodeInputView.moveFocus(passcodeView, currentIndex, newIndex)
            }
        }
        // The event is never consumed, so the EditText still processes the delete itself.
        return false
    }

}
