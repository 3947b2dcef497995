package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_chat_help, which binds no expression.
 */
public class LayoutChatHelpBinding extends RootOnlyBinding {

  public LayoutChatHelpBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
