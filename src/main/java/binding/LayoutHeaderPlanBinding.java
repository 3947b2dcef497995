package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_header_plan, which binds no expression.
 */
public class LayoutHeaderPlanBinding extends RootOnlyBinding {

  public LayoutHeaderPlanBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
