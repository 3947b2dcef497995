/*
 * Base for a binding with no named child views; it only forwards the component and root with zero
 * observed fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class EmptyBindingBase extends ViewDataBinding {
   public EmptyBindingBase(Object component, View root) {
      super(component, root, 0);
   }
}
