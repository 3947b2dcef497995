package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_dashboard_intro, which binds no expression.
 */
public class FragmentSphereDashboardIntroBinding extends RootOnlyBinding {

  public FragmentSphereDashboardIntroBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
