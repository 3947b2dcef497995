package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_current_bills_item_footer, which binds no expression.
 */
public class IntlCurrentBillsItemFooterBinding extends RootOnlyBinding {

  public IntlCurrentBillsItemFooterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
