package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_purchase_device, which binds no expression.
 */
public class LayoutPurchaseDeviceBinding extends PurchaseItemBinding {

  public LayoutPurchaseDeviceBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
