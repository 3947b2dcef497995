package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_payment_card_item, which binds no expression.
 */
public class IntlPaymentCardItemBinding extends RootOnlyBinding {

  public IntlPaymentCardItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
