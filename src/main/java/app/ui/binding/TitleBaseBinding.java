package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A single-TextView base whose field is set once in the constructor.
 */
public abstract class TitleBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final TextView titleText;

    static {
        DEFAULT_VALUE = 0;
    }

    public TitleBaseBinding(Object _bindingComponent, View _root
            , TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.titleText = titleText;
    }
}
