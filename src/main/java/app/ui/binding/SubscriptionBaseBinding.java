/*
 * Declares a data-binding base for a row that holds a framed button area, a root ConstraintLayout
 * and a SwitchCompat. Its inflate() builds a SubscriptionBinding over the inflated row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public abstract class SubscriptionBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final FrameLayout buttonLayout;

    public final ConstraintLayout rootLayout;

    public final androidx.appcompat.widget.SwitchCompat subscribeButton;

    static {
        DEFAULT_VALUE = 0;
    }

    public SubscriptionBaseBinding(Object _bindingComponent, View _root
            , FrameLayout buttonLayout, ConstraintLayout rootLayout, SwitchCompat subscribeButton) {
        super(_bindingComponent, _root, 0);
        this.buttonLayout = buttonLayout;
        this.rootLayout = rootLayout;
        this.subscribeButton = subscribeButton;
    }

    /** Inflates the settings list's roaming display row (a title, a subtitle and its switch). */
    public static SubscriptionBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is set to false so that root is the row's own view, because
        // LayoutInflater.inflate returns the parent instead when asked to attach.
        View root = inflater.inflate(R.layout.intl_settings_roaming_display_card, parent, false);
        // Adding the row by hand keeps what attachToParent means while SubscriptionBinding still
        // receives the row as its root. A null parent with attachToParent true throws here.
        if (attachToParent) parent.addView(root);
        // No binding component is given.
        return new SubscriptionBinding(null, root);
    }
}
