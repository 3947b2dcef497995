package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_bill_history_list, which binds no expression.
 */
public class LayoutBillHistoryListBinding extends RootOnlyBinding {

  public LayoutBillHistoryListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
