package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_insurance_order_confirmation, which binds no expression.
 */
public class FragmentInsuranceOrderConfirmationBinding extends RootOnlyBinding {

  public FragmentInsuranceOrderConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
