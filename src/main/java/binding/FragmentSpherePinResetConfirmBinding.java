package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_pin_reset_confirm, which binds no expression.
 */
public class FragmentSpherePinResetConfirmBinding extends RootOnlyBinding {

  public FragmentSpherePinResetConfirmBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
