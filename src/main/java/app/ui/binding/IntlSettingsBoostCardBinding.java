package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_boost_card, which binds no expression.
 */
public class IntlSettingsBoostCardBinding extends RootOnlyBinding {

  public IntlSettingsBoostCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
