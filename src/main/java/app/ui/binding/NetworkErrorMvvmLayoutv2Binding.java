package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/network_error_mvvm_layoutv2, which binds no expression.
 */
public class NetworkErrorMvvmLayoutv2Binding extends RootOnlyBinding {

  public NetworkErrorMvvmLayoutv2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
