package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_chat_help_faq_item: one help article row.
 */
public class LayoutChatHelpFaqItemBinding extends ComponentBinding {

  public LayoutChatHelpFaqItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
