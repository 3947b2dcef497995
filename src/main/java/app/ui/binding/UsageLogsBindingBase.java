/*
 * Wraps the bill timeline row that leads to the usage logs and exposes its title, subtitle and
 * details container. The two inflate overloads share one library call on bills_usage_logs_item.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The bill timeline row that opens the usage logs.
 */
public abstract class UsageLogsBindingBase extends ViewDataBinding {
  public final TextView titleText;
  public final ConstraintLayout detailsLayout;
  public final TextView subtitleText;

  protected UsageLogsBindingBase(DataBindingComponent component, View root, TextView titleText, ConstraintLayout detailsLayout, TextView subtitleText) {
    // No observable fields are tracked (count 0).
    super(component, root, 0);
    this.titleText = titleText;
    this.detailsLayout = detailsLayout;
    this.subtitleText = subtitleText;
  }

  public static UsageLogsBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.bills_usage_logs_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as inflate(inflater, null, false): the row comes back detached, and the caller must
   * attach it.
   */
  public static UsageLogsBindingBase inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
