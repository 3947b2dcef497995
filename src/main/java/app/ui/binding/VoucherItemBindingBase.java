/*
 * Exposes the card, validity, image, title and status views of one voucher list row. The binding
 * is built through the data-binding library for layout_voucher_list_item, and callers fill the
 * views directly because nothing is observed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * One voucher row: its card, validity, image, title and status.
 */
public abstract class VoucherItemBindingBase extends ViewDataBinding {
  public final CardView voucherContainer;
  public final TextView validityView;
  public final ImageView imageView;
  public final TextView titleView;
  public final TextView statusView;

  protected VoucherItemBindingBase(DataBindingComponent component, View root, CardView voucherContainer, TextView validityView, ImageView imageView, TextView titleView, TextView statusView) {
    // With a local field count of 0, no observable is registered, so changes to data objects never
    // update the row by themselves.
    super(component, root, 0);
    this.voucherContainer = voucherContainer;
    this.validityView = validityView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.statusView = statusView;
  }

  /**
   * The result is the library's binding for this layout, cast to this type. When attachToParent is
   * true, the row is added to parent.
   */
  public static VoucherItemBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_voucher_list_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static VoucherItemBindingBase inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
