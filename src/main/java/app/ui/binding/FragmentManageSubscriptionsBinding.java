package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_manage_subscriptions, which binds no expression.
 */
public class FragmentManageSubscriptionsBinding extends RootOnlyBinding {

  public FragmentManageSubscriptionsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
