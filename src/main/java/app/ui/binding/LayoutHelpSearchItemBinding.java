package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_help_search_item, which binds no expression.
 */
public class LayoutHelpSearchItemBinding extends RootOnlyBinding {

  public LayoutHelpSearchItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
