package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_chat_help_faq_item, which binds no expression.
 */
public class LayoutChatHelpFaqItemBinding extends RootOnlyBinding {

  public LayoutChatHelpFaqItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
