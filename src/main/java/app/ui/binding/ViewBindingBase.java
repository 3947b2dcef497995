package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

    /**
     * Always 0. Passed as the first ViewDataBinding constructor argument for every subclass.
     */
    public static final int rootIndex = 0;

    public ViewBindingBase(Object dataBindingComponent, View parent) {
        super(dataBindingComponent, parent, rootIndex);
    }
}
