package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_promo_codes_list, which binds no expression.
 */
public class LayoutPromoCodesListBinding extends RootOnlyBinding {

  public LayoutPromoCodesListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
