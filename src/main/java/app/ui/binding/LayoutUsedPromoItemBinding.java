package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_used_promo_item, which binds no expression.
 */
public class LayoutUsedPromoItemBinding extends RootOnlyBinding {

  public LayoutUsedPromoItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
