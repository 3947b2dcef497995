package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_email_verification, which binds no expression.
 */
public class LayoutEmailVerificationBinding extends RootOnlyBinding {

  public LayoutEmailVerificationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
