package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_help_search_item: the help search bar.
 */
public class LayoutHelpSearchItemBinding extends HelpSearchItemBinding {

  public LayoutHelpSearchItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
