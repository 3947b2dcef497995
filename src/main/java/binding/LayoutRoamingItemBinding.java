package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_romaing_item, which binds no expression.
 */
public class LayoutRoamingItemBinding extends RootOnlyBinding {

  public LayoutRoamingItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
