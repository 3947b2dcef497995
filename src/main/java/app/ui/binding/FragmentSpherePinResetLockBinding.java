package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_pin_reset_lock, which binds no expression.
 */
public class FragmentSpherePinResetLockBinding extends RootOnlyBinding {

  public FragmentSpherePinResetLockBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
