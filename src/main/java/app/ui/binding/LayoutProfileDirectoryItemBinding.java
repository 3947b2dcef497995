package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_profile_directory_item, which binds no expression.
 */
public class LayoutProfileDirectoryItemBinding extends RootOnlyBinding {

  public LayoutProfileDirectoryItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
