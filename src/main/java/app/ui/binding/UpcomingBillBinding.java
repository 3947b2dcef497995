/*
 * Exposes the upcoming bill row's header, date, total, disclaimer text and info button. The
 * binding is built through the data-binding library for layout_up_coming_bill_amount, and both
 * inflate overloads end in the same library call with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * The bill timeline row of the upcoming bill: header, date, total, disclaimer and its info button.
 */
public abstract class UpcomingBillBinding extends ViewDataBinding {
  public final TextView descriptionText;
  public final ImageView infoButton;
  public final TextView titleText;
  public final TextView dateText;
  public final TextView amountText;

  protected UpcomingBillBinding(DataBindingComponent component, View root, TextView descriptionText, ImageView infoButton, TextView titleText, TextView dateText, TextView amountText) {
    // With 0 local fields nothing is observed, so callers set the texts directly.
    super(component, root, 0);
    this.descriptionText = descriptionText;
    this.infoButton = infoButton;
    this.titleText = titleText;
    this.dateText = dateText;
    this.amountText = amountText;
  }

  public static UpcomingBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_up_coming_bill_amount, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passing null and false leaves the row unattached. Its root layout attributes stay unresolved
   * until the caller adds it to a parent.
   */
  public static UpcomingBillBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
