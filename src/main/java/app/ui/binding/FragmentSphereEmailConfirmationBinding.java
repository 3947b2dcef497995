package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_email_confirmation, which binds no expression.
 */
public class FragmentSphereEmailConfirmationBinding extends RootOnlyBinding {

  public FragmentSphereEmailConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
