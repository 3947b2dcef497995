/*
 * Abstract base for a card holding one text view. Subclasses pass that view in, and the static
 * inflate methods return the concrete binding that the data binding mapper makes for
 * layout_delivery_reason.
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
 * A card that shows one label, such as a delivery reason.
 */
public abstract class LabelBindingBase extends ViewDataBinding {
  public final TextView txtReason;

  protected LabelBindingBase(DataBindingComponent component, View root, TextView txtReason) {
    // Zero local fields, so the binding observes no data objects.
    super(component, root, 0);
    this.txtReason = txtReason;
  }

  public static LabelBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_delivery_reason, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static LabelBindingBase inflate(LayoutInflater inflater) {
    // No parent and not attached, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }
}
