package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_email_sign_in, which binds no expression.
 */
public class LayoutEmailSignInBinding extends RootOnlyBinding {

  public LayoutEmailSignInBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
