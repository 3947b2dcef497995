package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_promo, which binds no expression.
 */
public class LayoutPlanPromoBinding extends RootOnlyBinding {

  public LayoutPlanPromoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
