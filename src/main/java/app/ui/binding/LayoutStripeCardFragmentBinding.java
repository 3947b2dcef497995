package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_stripe_card_fragment, which binds no expression.
 */
public class LayoutStripeCardFragmentBinding extends RootOnlyBinding {

  public LayoutStripeCardFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
