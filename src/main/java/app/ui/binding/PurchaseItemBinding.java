/*
 * Looks up the title, description and action texts of the purchase row by id after RootOnlyBinding
 * tags the root. inflate() has the mapper build LayoutPurchaseDeviceBinding for this layout.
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

/** The profile's device purchase row (layout/layout_purchase_device): title, description, action. */
public abstract class PurchaseItemBinding extends RootOnlyBinding {
  public final TextView titleText;
  public final TextView descriptionText;
  public final TextView actionText;

  protected PurchaseItemBinding(DataBindingComponent component, View root) {
    super(component, root);
    // A missing id leaves its field null, and a view that is not a TextView throws
    // ClassCastException.
    titleText = root.findViewById(R.id.title_text);
    descriptionText = root.findViewById(R.id.description_text);
    actionText = root.findViewById(R.id.action_text);
  }

  public static PurchaseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_purchase_device, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
