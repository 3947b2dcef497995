package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/layout_campaign_event, which binds no expression.
 */
public class LayoutCampaignEventBinding extends RootOnlyBinding {

  public LayoutCampaignEventBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
