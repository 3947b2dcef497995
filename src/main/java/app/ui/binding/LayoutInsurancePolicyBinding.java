package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_insurance_policy, which binds no expression.
 */
public class LayoutInsurancePolicyBinding extends RootOnlyBinding {

  public LayoutInsurancePolicyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
