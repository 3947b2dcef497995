package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_insurance_order_details, which binds no expression.
 */
public class FragmentInsuranceOrderDetailsBinding extends RootOnlyBinding {

  public FragmentInsuranceOrderDetailsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
