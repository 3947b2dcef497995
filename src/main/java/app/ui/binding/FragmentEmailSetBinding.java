package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_email_set, which binds no expression.
 */
public class FragmentEmailSetBinding extends RootOnlyBinding {

  public FragmentEmailSetBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
