package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_delivery_reason, which binds no expression.
 */
public class LayoutDeliveryReasonBinding extends RootOnlyBinding {

  public LayoutDeliveryReasonBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
