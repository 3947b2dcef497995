package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_bills_header_item, which binds no expression.
 */
public class IntlBillsHeaderItemBinding extends RootOnlyBinding {

  public IntlBillsHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
