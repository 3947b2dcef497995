package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_bills_pay_now_item, which binds no expression.
 */
public class IntlBillsPayNowItemBinding extends RootOnlyBinding {

  public IntlBillsPayNowItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
