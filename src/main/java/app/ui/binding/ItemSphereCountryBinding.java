package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_country, which binds no expression.
 */
public class ItemSphereCountryBinding extends RootOnlyBinding {

  public ItemSphereCountryBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
