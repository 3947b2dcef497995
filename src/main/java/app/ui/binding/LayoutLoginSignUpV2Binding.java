package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_login_sign_up_v2, which binds no expression.
 */
public class LayoutLoginSignUpV2Binding extends RootOnlyBinding {

  public LayoutLoginSignUpV2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
