package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_sections, which binds no expression.
 */
public class FragmentSectionsBinding extends RootOnlyBinding {

  public FragmentSectionsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
