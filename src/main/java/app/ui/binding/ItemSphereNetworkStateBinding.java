package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_network_state, which binds no expression.
 */
public class ItemSphereNetworkStateBinding extends RootOnlyBinding {

  public ItemSphereNetworkStateBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
