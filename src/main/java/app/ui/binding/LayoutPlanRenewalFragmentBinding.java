package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_renewal_fragment, which binds no expression.
 */
public class LayoutPlanRenewalFragmentBinding extends RootOnlyBinding {

  public LayoutPlanRenewalFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
