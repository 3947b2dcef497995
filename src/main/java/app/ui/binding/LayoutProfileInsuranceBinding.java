package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_profile_insurance, which binds no expression.
 */
public class LayoutProfileInsuranceBinding extends InsuranceItemBinding {

  public LayoutProfileInsuranceBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
