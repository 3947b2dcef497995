package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_security_card, which binds no expression.
 */
public class IntlSettingsSecurityCardBinding extends RootOnlyBinding {

  public IntlSettingsSecurityCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
