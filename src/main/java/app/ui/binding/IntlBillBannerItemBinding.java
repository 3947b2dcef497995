package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_bill_banner_item, which binds no expression.
 */
public class IntlBillBannerItemBinding extends RootOnlyBinding {

  public IntlBillBannerItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
