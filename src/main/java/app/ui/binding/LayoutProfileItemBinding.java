package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_profile_item, which binds no expression.
 */
public class LayoutProfileItemBinding extends ProfileInfoBinding {

  public LayoutProfileItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
