/*
 * Holds one add-on row's four text views. VIEW_IDS places each id in slots 1 to 4 of the array
 * that mapBindings fills, and the constructor reads those slots into fields in order. The inflate
 * methods get the binding through the data binding mapper for layout_add_on_list_item.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.kddi.kdla.jp.R;

/**
 * One add-on row of the plan renewal: its selection button and four texts.
 */
public class LayoutAddOnListItemBinding extends RootOnlyBinding {
  /**
   * A static table in which each id maps to the array index its view lands in. For example,
   * second_text maps to 2 and is read back as views[2].
   */
  public static final SparseIntArray VIEW_IDS = new SparseIntArray();
  public final TextView firstText;
  public final TextView secondText;
  public final TextView thirdText;
  public final TextView fourthText;

  static {
    VIEW_IDS.put(R.id.first_text, 1);
    VIEW_IDS.put(R.id.second_text, 2);
    VIEW_IDS.put(R.id.third_text, 3);
    VIEW_IDS.put(R.id.fourth_text, 4);
  }

  public LayoutAddOnListItemBinding(DataBindingComponent component, View root) {
    // Five slots are made, 0 to 4. Slot 0 is not read, and any text whose id is missing stays
    // null.
    Object[] views = ViewDataBinding.mapBindings(component, root, 5, null, VIEW_IDS);
    super(component, root);
    this.firstText = (TextView) views[1];
    this.secondText = (TextView) views[2];
    this.thirdText = (TextView) views[3];
    this.fourthText = (TextView) views[4];
  }

  public static LayoutAddOnListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_add_on_list_item, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  public static LayoutAddOnListItemBinding inflate(LayoutInflater inflater) {
    // The short form for inflating without a parent or attachment.
    return inflate(inflater, null, false);
  }
}
