package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_promo_list, which binds no expression.
 */
public class LayoutPromoListBinding extends RootOnlyBinding {

  public LayoutPromoListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
