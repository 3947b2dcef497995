/*
 * Wraps a payment summary with two texts, found by id under the root after the base constructor
 * runs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_payment_summary, which binds no expression.
 */
public class LayoutPlanPaymentSummaryBinding extends RootOnlyBinding {
  public final TextView primaryText;
  public final TextView secondaryText;

  public LayoutPlanPaymentSummaryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // Each lookup yields null if its id is absent from the layout.
    primaryText = root.findViewById(com.kddi.kdla.jp.R.id.primary_text);
    secondaryText = root.findViewById(com.kddi.kdla.jp.R.id.secondary_text);
  }
}
