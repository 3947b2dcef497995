package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_parental_control_card, which binds no expression.
 */
public class IntlSettingsParentalControlCardBinding extends RootOnlyBinding {

  public IntlSettingsParentalControlCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
