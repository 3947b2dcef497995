package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_layout_voucher_list, which binds no expression.
 */
public class FragmentLayoutVoucherListBinding extends RootOnlyBinding {

  public FragmentLayoutVoucherListBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
