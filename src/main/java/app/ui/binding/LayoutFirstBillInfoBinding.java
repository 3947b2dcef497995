package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_first_bill_info, which binds no expression.
 */
public class LayoutFirstBillInfoBinding extends RootOnlyBinding {

  public LayoutFirstBillInfoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
