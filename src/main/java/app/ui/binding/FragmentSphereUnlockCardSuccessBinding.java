package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_unlock_card_success, which binds no expression.
 */
public class FragmentSphereUnlockCardSuccessBinding extends RootOnlyBinding {

  public FragmentSphereUnlockCardSuccessBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
