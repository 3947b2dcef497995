/*
 * Declares a data-binding base that exposes a button and a text view as public fields for a
 * subclass to bind, and builds instances through the data-binding library's shared inflate path
 * with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ButtonTextBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final Button actionButton;

    public final TextView messageText;

    static {
        DEFAULT_VALUE = 0;
    }

    public ButtonTextBaseBinding(Object _bindingComponent, View _root
            , Button actionButton, TextView messageText) {
        super(_bindingComponent, _root, 0);
        this.actionButton = actionButton;
        this.messageText = messageText;
    }

  public static ButtonTextBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The library returns the binding it creates for this layout, cast to this type, so if that
    // binding does not extend this class the cast throws ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_bill_banner_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
