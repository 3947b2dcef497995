package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_reset_settings_card, which binds no expression.
 */
public class IntlResetSettingsCardBinding extends RootOnlyBinding {

  public IntlResetSettingsCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
