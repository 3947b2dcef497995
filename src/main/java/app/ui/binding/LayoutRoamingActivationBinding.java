package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_roaming_activation, which binds no expression.
 */
public class LayoutRoamingActivationBinding extends RootOnlyBinding {

  public LayoutRoamingActivationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
