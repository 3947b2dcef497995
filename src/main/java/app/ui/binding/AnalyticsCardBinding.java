/*
 * Abstract binding whose root view is itself a SwitchCompat, so the card and the analytics switch
 * are one view. inflate passes intl_settings_analytics_card to the library's inflateInternal with
 * the default component. Unlike the other cards, this one has no one-argument overload.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The analytics settings card: its root is the switch that turns analytics on or off.
 */
public abstract class AnalyticsCardBinding extends RootOnlyBinding {
  /**
   * Holds that switch, although the name calls it a layout.
   */
  public final SwitchCompat rootLayout;

  protected AnalyticsCardBinding(DataBindingComponent component, View root, SwitchCompat rootLayout) {
    super(component, root);
    this.rootLayout = rootLayout;
  }

  public static AnalyticsCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_settings_analytics_card, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
