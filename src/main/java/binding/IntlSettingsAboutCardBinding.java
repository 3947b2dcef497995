package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_about_card, which binds no expression.
 */
public class IntlSettingsAboutCardBinding extends RootOnlyBinding {

  public IntlSettingsAboutCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
