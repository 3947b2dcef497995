/*
 * Declares a data-binding base that exposes one title text view. inflate() inflates the header
 * row, adds it to the parent on request and wraps it in an anonymous subclass with no variables
 * and no rebind work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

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

    /** Inflates the settings list's header row, whose root is its title. */
    public static TitleBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so that the lookup below runs on the new row rather than on the
        // parent that LayoutInflater returns when attaching.
        View root = inflater.inflate(R.layout.intl_settings_header_card, parent, false);
        if (attachToParent) parent.addView(root);
        // No binding component is passed, and a row without title_text leaves titleText null.
        return new TitleBaseBinding(null, root, root.findViewById(R.id.title_text)) {
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            @Override public boolean setVariable(int variableId, Object value) { return false; }
            @Override protected void executeBindings() { }
            @Override public void invalidateAll() { }
            @Override public boolean hasPendingBindings() { return false; }
        };
    }
}
