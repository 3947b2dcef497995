package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_pin_reset_link_sent, which binds no expression.
 */
public class FragmentSpherePinResetLinkSentBinding extends RootOnlyBinding {

  public FragmentSpherePinResetLinkSentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
