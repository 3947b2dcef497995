package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.appcompat.widget.SwitchCompat;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_analytics_card: the card's root is its only bound view.
 */
public class IntlSettingsAnalyticsCardBinding extends AnalyticsCardBinding {

  public IntlSettingsAnalyticsCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, (SwitchCompat) root);
  }
}
