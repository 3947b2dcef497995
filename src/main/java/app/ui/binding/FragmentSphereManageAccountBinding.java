package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_manage_account, which binds no expression.
 */
public class FragmentSphereManageAccountBinding extends RootOnlyBinding {

  public FragmentSphereManageAccountBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
