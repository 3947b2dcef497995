/*
 * Abstract holder for a layout with two buttons, a progress bar, a title and a message; the
 * constructor only stores the five views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressButtonsBinding extends ViewDataBinding {
    public static final int INDEX = 0;

    public final Button primaryButton;
    public final ProgressBar progressBar;
    public final Button secondaryButton;
    public final TextView titleText;
    public final TextView messageText;

    public ProgressButtonsBinding(Object _bindingComponent, View _root, Button primaryButton, ProgressBar progressBar,
                                  Button secondaryButton, TextView titleText, TextView messageText) {
        // No observable-field slots; subclasses must implement the binding methods.
        super(_bindingComponent, _root, 0);
        this.primaryButton = primaryButton;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
