/*
 * Base data binding that holds one Button and declares onButtonClick() for subclasses to
 * implement; it observes no fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonActionBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final Button actionButton;

    public ButtonActionBinding(View view, Button button, Object obj) {
        super(obj, view, 0);
        this.actionButton = button;
    }

    public abstract void onButtonClick();
}
