/*
 * The constructor finds the step number, title and description by id, rather than through a mapped
 * view array. inflate calls LayoutInflater directly and wraps the result with the default
 * component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.kddi.kdla.jp.R;

/**
 * The binding that DataBinderMapperImpl makes for layout/cc_offline_roaming_help_platform_list_item:
 * one numbered step of a platform's offline roaming guide, and no expression.
 */
public class CcOfflineRoamingHelpPlatformListItemBinding extends RootOnlyBinding {

  public final TextView stepNumber;

  public final TextView titleText;

  public final TextView descriptionText;

  public CcOfflineRoamingHelpPlatformListItemBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // An id missing from the layout leaves its field null, because findViewById returns null.
    stepNumber = root.findViewById(R.id.stepNumber);
    titleText = root.findViewById(R.id.titleText);
    descriptionText = root.findViewById(R.id.descriptionText);
  }

  public static CcOfflineRoamingHelpPlatformListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new CcOfflineRoamingHelpPlatformListItemBinding(DataBindingUtil.getDefaultComponent(),
        inflater.inflate(R.layout.cc_offline_roaming_help_platform_list_item, parent, attachToParent));
  }
}
