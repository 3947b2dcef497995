package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_bill_history, which binds no expression.
 */
public class LayoutBillHistoryBinding extends RootOnlyBinding {

  public LayoutBillHistoryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
