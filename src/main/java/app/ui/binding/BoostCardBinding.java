/*
 * Abstract binding that stores two views: a root ConstraintLayout that takes taps and a
 * CompoundButton that shows the setting. inflate gives intl_settings_boost_card to the library's
 * inflateInternal with the default component. There is no one-argument overload here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The auto-boost settings card; its root is the tap target and its switch shows the setting.
 */
public abstract class BoostCardBinding extends RootOnlyBinding {
  public final ConstraintLayout rootLayout;
  /**
   * Typed as CompoundButton, so any subtype in the layout fits, such as a switch or a checkbox.
   */
  public final CompoundButton toggleSwitch;

  protected BoostCardBinding(DataBindingComponent component, View root, ConstraintLayout rootLayout, CompoundButton toggleSwitch) {
    super(component, root);
    this.rootLayout = rootLayout;
    this.toggleSwitch = toggleSwitch;
  }

  public static BoostCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_boost_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
