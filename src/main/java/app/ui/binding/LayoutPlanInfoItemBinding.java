package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_plan_info_item, which binds no expression.
 */
public class LayoutPlanInfoItemBinding extends RootOnlyBinding {

  public LayoutPlanInfoItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
