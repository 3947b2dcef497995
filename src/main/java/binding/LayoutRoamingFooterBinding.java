package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_roaming_footer, which binds no expression.
 */
public class LayoutRoamingFooterBinding extends RootOnlyBinding {

  public LayoutRoamingFooterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
