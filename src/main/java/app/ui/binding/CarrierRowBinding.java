/*
 * View binding that stores the four views it is given and returns rootView as its root. It
 * inflates nothing and looks nothing up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** The view binding of a roaming partner row (cc_offline_roaming_partner_list_item): its country and carrier. */
public final class CarrierRowBinding implements ViewBinding {
  public final LinearLayout rootView;

  /**
   * Kept apart from rootView, though a caller may pass the same view for both.
   */
  public final LinearLayout llRow;

  public final TextView tvCountry;

  public final TextView tvPreferredCarrier;

  public CarrierRowBinding(LinearLayout rootView, LinearLayout llRow, TextView tvCountry, TextView tvPreferredCarrier) {
    this.rootView = rootView;
    this.llRow = llRow;
    this.tvCountry = tvCountry;
    this.tvPreferredCarrier = tvPreferredCarrier;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
