package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_payment_summary, which binds no expression.
 */
public class LayoutPlanPaymentSummaryBinding extends RootOnlyBinding {

  public LayoutPlanPaymentSummaryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
