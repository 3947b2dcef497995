package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_current_bills_item_header, which binds no expression.
 */
public class IntlCurrentBillsItemHeaderBinding extends RootOnlyBinding {

  public IntlCurrentBillsItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
