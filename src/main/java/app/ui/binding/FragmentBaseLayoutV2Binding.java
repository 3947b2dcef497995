package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_base_layout_v2, which binds no expression.
 */
public class FragmentBaseLayoutV2Binding extends RootOnlyBinding {

  public FragmentBaseLayoutV2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
