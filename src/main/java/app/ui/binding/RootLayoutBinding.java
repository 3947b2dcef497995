/*
 * Wraps a layout whose root is itself the ConstraintLayout it exposes. inflate builds an instance
 * whose binding methods do nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public abstract class RootLayoutBinding extends ViewDataBinding {
    public static final int INDEX = 0;

    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }

    /** Inflates the settings list's marketing row, whose root is the row to tap. */
    public static RootLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with the parent for layout params but does not attach, then attaches only on
        // request; attachToParent true with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.intl_settings_marketing_card, parent, false);
        if (attachToParent) parent.addView(root);
        // The root is passed as both the root view and rootLayout, so the layout's root must be a
        // ConstraintLayout or the cast throws.
        return new RootLayoutBinding(null, root, (ConstraintLayout) root) {
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            // Every variable is refused and nothing is ever pending.
            @Override public boolean setVariable(int variableId, Object value) { return false; }
            @Override protected void executeBindings() { }
            @Override public void invalidateAll() { }
            @Override public boolean hasPendingBindings() { return false; }
        };
    }
}
