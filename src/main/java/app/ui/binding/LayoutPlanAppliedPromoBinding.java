package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_applied_promo, which binds no expression.
 */
public class LayoutPlanAppliedPromoBinding extends RootOnlyBinding {

  public LayoutPlanAppliedPromoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
