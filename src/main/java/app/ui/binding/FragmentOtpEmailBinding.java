package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_otp_email, which binds no expression.
 */
public class FragmentOtpEmailBinding extends RootOnlyBinding {

  public FragmentOtpEmailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
