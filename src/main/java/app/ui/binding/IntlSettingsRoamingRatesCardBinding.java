package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_roaming_rates_card, which binds no expression.
 */
public class IntlSettingsRoamingRatesCardBinding extends RootOnlyBinding {

  public IntlSettingsRoamingRatesCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
