/*
 * Base binding holding a primary and a secondary TextView, in constructor argument order, with no
 * observed fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    public TwoTextBinding(Object obj, View view, TextView textView, TextView textView2) {
        super(obj, view, 0);
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
