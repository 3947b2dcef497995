package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_delete_account_confirm, which binds no expression.
 */
public class FragmentSphereDeleteAccountConfirmBinding extends RootOnlyBinding {

  public FragmentSphereDeleteAccountConfirmBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
