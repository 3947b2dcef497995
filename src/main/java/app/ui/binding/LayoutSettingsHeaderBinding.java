package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_settings_header, which binds no expression.
 */
public class LayoutSettingsHeaderBinding extends RootOnlyBinding {

  public LayoutSettingsHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
