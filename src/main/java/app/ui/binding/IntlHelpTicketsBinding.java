package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/intl_help_tickets, which binds no expression.
 */
public class IntlHelpTicketsBinding extends RootOnlyBinding {

  public IntlHelpTicketsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
