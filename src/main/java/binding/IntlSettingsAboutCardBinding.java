package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.SectionHeaderBindingImpl;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_settings_about_card: the about card: its title, subtitle and arrow.
 */
public class IntlSettingsAboutCardBinding extends SectionHeaderBindingImpl {

  public IntlSettingsAboutCardBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
