package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_account_blocked, which binds no expression.
 */
public class FragmentSphereAccountBlockedBinding extends RootOnlyBinding {

  public FragmentSphereAccountBlockedBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
