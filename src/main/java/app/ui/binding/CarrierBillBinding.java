/*
 * Abstract binding that holds the amount and title texts of one row. Rows are made through the two
 * inflate methods, which give layout_bill_carrier_billing to the library's inflateInternal with
 * the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The bill timeline row of a carrier-billing charge: its amount and its header.
 */
public abstract class CarrierBillBinding extends ViewDataBinding {
  public final TextView amountText;
  public final TextView titleText;

  protected CarrierBillBinding(DataBindingComponent component, View root, TextView amountText, TextView titleText) {
    super(component, root, 0);
    this.amountText = amountText;
    this.titleText = titleText;
  }

  public static CarrierBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_bill_carrier_billing, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Builds the row with no parent and unattached, so its root gets no layout params from a parent.
   */
  public static CarrierBillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
