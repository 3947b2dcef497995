package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/subscription_bill_fragment, which binds no expression.
 */
public class SubscriptionBillFragmentBinding extends RootOnlyBinding {

  public SubscriptionBillFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
