package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_avail_promo_item, which binds no expression.
 */
public class LayoutAvailPromoItemBinding extends RootOnlyBinding {

  public LayoutAvailPromoItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
