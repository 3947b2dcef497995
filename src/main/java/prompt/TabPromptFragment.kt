package prompt

import android.app.Dialog
import app.ui.FragmentFactory

/** A prompt whose button opens the tab behind it and closes the prompt (ViewClickListener 16). */
interface TabPromptFragment {
    val listener: FragmentFactory?
    val dialog: Dialog?
}
