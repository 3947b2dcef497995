package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * The binding that DataBinderMapperImpl makes for layout/cc_offline_roaming_help_platform_list_item, which binds no expression.
 */
public class CcOfflineRoamingHelpPlatformListItemBinding extends RootOnlyBinding {

  public CcOfflineRoamingHelpPlatformListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
