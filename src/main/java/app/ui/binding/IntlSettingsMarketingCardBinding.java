package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_marketing_card, which binds no expression.
 */
public class IntlSettingsMarketingCardBinding extends RootOnlyBinding {

  public IntlSettingsMarketingCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
