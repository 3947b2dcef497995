/*
 * Base binding for a passcode screen: title and error texts, a progress bar, a PasscodeInputView
 * and a submit button, with no observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.widget.PasscodeInputView;

public abstract class PasscodeBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final TextView errorText;
    public final ProgressBar progressBar;
    public final PasscodeInputView passcodeInput;
    public final Button submitButton;
    public final TextView titleText;

    /**
     * The first TextView argument becomes titleText and the second becomes errorText.
     */
    public PasscodeBinding(Object obj, View view, TextView textView, ProgressBar progressBar, PasscodeInputView passcodeInputView, Button button, TextView textView2) {
        super(obj, view, 0);
        this.titleText = textView;
        this.progressBar = progressBar;
        this.passcodeInput = passcodeInputView;
        this.submitButton = button;
        this.errorText = textView2;
    }
}
