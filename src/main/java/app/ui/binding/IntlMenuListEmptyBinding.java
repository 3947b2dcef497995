package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_menu_list_empty, which binds no expression.
 */
public class IntlMenuListEmptyBinding extends RootOnlyBinding {

  public IntlMenuListEmptyBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
