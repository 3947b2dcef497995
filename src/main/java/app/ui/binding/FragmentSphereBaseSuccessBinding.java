package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_base_success, which binds no expression.
 */
public class FragmentSphereBaseSuccessBinding extends RootOnlyBinding {

  public FragmentSphereBaseSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
