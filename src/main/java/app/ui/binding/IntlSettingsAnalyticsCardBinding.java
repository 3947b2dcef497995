package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_analytics_card, which binds no expression.
 */
public class IntlSettingsAnalyticsCardBinding extends RootOnlyBinding {

  public IntlSettingsAnalyticsCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
