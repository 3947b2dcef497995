package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * A current bill row: subtitle, total and the row and arrow that open its details. Layout intl_current_bills_item_detail; the views are looked up by id and bind no expression.
 */
public class CurrentBillDetailBinding extends RootOnlyBinding {
  public final TextView subtitleText;
  public final TextView totalText;
  public final LinearLayout detailsLayout;
  public final ImageView arrowIcon;

  public CurrentBillDetailBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    subtitleText = root.findViewById(R.id.subtitle_text);
    totalText = root.findViewById(R.id.total_text);
    detailsLayout = root.findViewById(R.id.details_layout);
    arrowIcon = root.findViewById(R.id.arrow_icon);
  }

  public static CurrentBillDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intl_current_bills_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new CurrentBillDetailBinding(null, root);
  }
}
