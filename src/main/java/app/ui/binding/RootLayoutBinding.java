package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a layout whose only exposed view is its ConstraintLayout root.
 */
public abstract class RootLayoutBinding extends ViewDataBinding {
    public static final int INDEX = 0;

    public final ConstraintLayout rootLayout;

    public RootLayoutBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
    }
}
