package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/fragment_subscribe_infinite_dialog, which binds no expression.
 */
public class FragmentSubscribeInfiniteDialogBinding extends RootOnlyBinding {

  public FragmentSubscribeInfiniteDialogBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
