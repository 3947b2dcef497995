package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_sphere_kyc_timings_list, which binds no expression.
 */
public class LayoutSphereKycTimingsListBinding extends RootOnlyBinding {

  public LayoutSphereKycTimingsListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
