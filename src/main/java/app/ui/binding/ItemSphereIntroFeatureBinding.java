package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/item_sphere_intro_feature, which binds no expression.
 */
public class ItemSphereIntroFeatureBinding extends RootOnlyBinding {

  public ItemSphereIntroFeatureBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
