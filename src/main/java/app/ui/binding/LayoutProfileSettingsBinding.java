package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_profile_settings, which binds no expression.
 */
public class LayoutProfileSettingsBinding extends RootOnlyBinding {

  public LayoutProfileSettingsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
