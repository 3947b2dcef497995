package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_insurance_partner, which binds no expression.
 */
public class LayoutInsurancePartnerBinding extends InsurancePartnerBinding {

  public LayoutInsurancePartnerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
