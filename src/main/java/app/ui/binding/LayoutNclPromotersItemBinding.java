package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_ncl_promoters_item, which binds no expression.
 */
public class LayoutNclPromotersItemBinding extends RootOnlyBinding {

  public LayoutNclPromotersItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
