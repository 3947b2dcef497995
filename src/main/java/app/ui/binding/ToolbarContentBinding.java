/*
 * Base binding that holds an included ToolbarBinding and reserves one observed field for it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarContentBinding extends ViewDataBinding {
    public final ToolbarBinding toolbar;

    public ToolbarContentBinding(Object obj, View view, ToolbarBinding toolbarBinding) {
        super(obj, view, 1);
        this.toolbar = toolbarBinding;
    }
}
