/*
 * Abstract binding for a header that shows one text. Subclasses supply the header text view, and
 * inflate returns whichever concrete subclass the data binding mapper creates for layout_header.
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
 * A list header that shows one text.
 */
public abstract class LayoutHeaderBinding extends ViewDataBinding {
  public final TextView headerText;

  protected LayoutHeaderBinding(DataBindingComponent component, View root, TextView headerText) {
    // Passes 0 local fields, so nothing is observed for changes.
    super(component, root, 0);
    this.headerText = headerText;
  }

  public static LayoutHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_header, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutHeaderBinding inflate(LayoutInflater inflater) {
    // Inflates unattached with no parent, so root layout attributes that need a parent are not
    // applied.
    return inflate(inflater, null, false);
  }
}
