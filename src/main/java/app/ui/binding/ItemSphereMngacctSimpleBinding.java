package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_mngacct_simple, which binds no expression.
 */
public class ItemSphereMngacctSimpleBinding extends RootOnlyBinding {

  public ItemSphereMngacctSimpleBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
