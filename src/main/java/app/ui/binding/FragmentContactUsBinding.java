package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_contact_us, which binds no expression.
 */
public class FragmentContactUsBinding extends RootOnlyBinding {

  public FragmentContactUsBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
