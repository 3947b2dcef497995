package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_shop_subscriptions, which binds no expression.
 */
public class FragmentShopSubscriptionsBinding extends RootOnlyBinding {

  public FragmentShopSubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
