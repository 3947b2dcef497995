package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sphere_countries, which binds no expression.
 */
public class FragmentSphereCountriesBinding extends RootOnlyBinding {

  public FragmentSphereCountriesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
