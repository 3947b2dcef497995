package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/list_item_country_header, which binds no expression.
 */
public class ListItemCountryHeaderBinding extends RootOnlyBinding {

  public ListItemCountryHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
