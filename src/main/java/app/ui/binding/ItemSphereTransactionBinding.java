package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_transaction, which binds no expression.
 */
public class ItemSphereTransactionBinding extends RootOnlyBinding {

  public ItemSphereTransactionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
