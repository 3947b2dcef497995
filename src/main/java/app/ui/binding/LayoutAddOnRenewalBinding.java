package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_add_on_renewal, which binds no expression.
 */
public class LayoutAddOnRenewalBinding extends RootOnlyBinding {

  public LayoutAddOnRenewalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
