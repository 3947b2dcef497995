package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The bills timeline section header. Layout intl_bills_header_item; the views are looked up by id and bind no expression.
 */
public class BillsHeaderBinding extends RootOnlyBinding {
  public final TextView headerTitle;

  public BillsHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    headerTitle = root.findViewById(R.id.header_title);
  }

  public static BillsHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intl_bills_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new BillsHeaderBinding(null, root);
  }
}
