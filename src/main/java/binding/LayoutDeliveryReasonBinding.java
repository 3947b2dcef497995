package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.LabelCardBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_delivery_reason: one delivery reason card.
 */
public class LayoutDeliveryReasonBinding extends LabelCardBinding {

  public LayoutDeliveryReasonBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
