package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_current_bills_item_detail, which binds no expression.
 */
public class IntlCurrentBillsItemDetailBinding extends RootOnlyBinding {

  public IntlCurrentBillsItemDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
