package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_account_suspension, which binds no expression.
 */
public class LayoutAccountSuspensionBinding extends RootOnlyBinding {

  public LayoutAccountSuspensionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
