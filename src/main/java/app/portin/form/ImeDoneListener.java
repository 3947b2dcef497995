/*
 * Hides the soft keyboard when the editor action code is 6, and returns false so the event is not
 * consumed.
 */
package app.portin.form;

import android.view.KeyEvent;
import android.widget.TextView;

import com.alsabex.selfcare.util.ViewUtils;

public final class ImeDoneListener implements TextView.OnEditorActionListener {
    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == 6) {
            ViewUtils.hideKeyboard(textView);
        }
        return false;
    }
}
