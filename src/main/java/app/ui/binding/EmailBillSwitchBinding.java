/*
 * Abstract binding for one service row. It holds a title, an on/off switch, subtitle and
 * extra-info texts, and an action text. It is made through two inflate methods, which give
 * intl_bills_au_service_item to the library's inflateInternal with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The bill timeline row of an au service with its on/off switch, texts and learn-more link.
 */
public abstract class EmailBillSwitchBinding extends ViewDataBinding {
  public final TextView titleText;
  public final SwitchCompat toggleSwitch;
  public final TextView additionalInfoText;
  public final TextView subtitleText;
  public final TextView actionText;

  /**
   * The views come in the order title, switch, extra info, subtitle, action. Swapping two TextView
   * arguments still compiles but binds the wrong texts.
   */
  protected EmailBillSwitchBinding(DataBindingComponent component, View root, TextView titleText, SwitchCompat toggleSwitch, TextView additionalInfoText, TextView subtitleText, TextView actionText) {
    super(component, root, 0);
    this.titleText = titleText;
    this.toggleSwitch = toggleSwitch;
    this.additionalInfoText = additionalInfoText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  public static EmailBillSwitchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_bills_au_service_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the row with no parent and unattached.
   */
  public static EmailBillSwitchBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
