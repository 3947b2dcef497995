/*
 * Binding for one article row, with a container that takes taps and a title. The views come from
 * the library's mapBindings. VIEW_IDS gives each view id its slot in the returned array, and the
 * constructor casts the slots back to their types.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * One help article row of the chat help: its title; the row is the tap target.
 */
public class ComponentBinding extends RootOnlyBinding {
  /**
   * Filled once by the static block and shared by all instances.
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final LinearLayout container;
  public final TextView titleText;

  static {
    VIEW_IDS.put(R.id.container, 1);
    VIEW_IDS.put(R.id.title_text, 2);
  }

  public ComponentBinding(DataBindingComponent component, View root) {
    // The size, 3, is one above the highest slot in VIEW_IDS, which is 2.
    Object[] views = ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS);
    super(component, root);
    this.container = (LinearLayout) views[1];
    this.titleText = (TextView) views[2];
  }

  public static ComponentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_chat_help_faq_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static ComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
}
