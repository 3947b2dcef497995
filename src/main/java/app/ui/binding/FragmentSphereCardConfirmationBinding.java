package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_card_confirmation, which binds no expression.
 */
public class FragmentSphereCardConfirmationBinding extends RootOnlyBinding {

  public FragmentSphereCardConfirmationBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
