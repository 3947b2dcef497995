package binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import app.ui.binding.RootOnlyBinding;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_dynamic_faqs, which binds no expression.
 */
public class LayoutDynamicFaqsBinding extends RootOnlyBinding {

  public LayoutDynamicFaqsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
