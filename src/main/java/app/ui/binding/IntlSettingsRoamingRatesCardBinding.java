package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_roaming_rates_card: the card's root is its only bound view.
 */
public class IntlSettingsRoamingRatesCardBinding extends RoamingRatesCardBinding {

  public IntlSettingsRoamingRatesCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (ConstraintLayout) root);
  }
}
