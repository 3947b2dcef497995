/*
 * Wraps the inflated stripe card fragment layout, which binds no data; it keeps only
 * RootOnlyBinding's root tag and pending flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_stripe_card_fragment, which binds no expression.
 */
public class LayoutStripeCardFragmentBinding extends RootOnlyBinding {

  public LayoutStripeCardFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }

  /**
   * Builds the binding directly rather than through the mapper, and passes a null
   * DataBindingComponent.
   */
  public static LayoutStripeCardFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new LayoutStripeCardFragmentBinding(null, inflater.inflate(R.layout.layout_stripe_card_fragment, parent, attachToParent));
  }
}
