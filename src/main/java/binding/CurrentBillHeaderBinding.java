package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The current bill header: its heading and total. Layout intl_current_bills_item_header; the views are looked up by id and bind no expression.
 */
public class CurrentBillHeaderBinding extends RootOnlyBinding {
  public final TextView headerText;
  public final TextView amountText;

  public CurrentBillHeaderBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    headerText = root.findViewById(R.id.header_text);
    amountText = root.findViewById(R.id.amount_text);
  }

  public static CurrentBillHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intl_current_bills_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CurrentBillHeaderBinding(null, root);
  }
}
