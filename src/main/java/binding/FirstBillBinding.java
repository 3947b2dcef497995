package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The first-bill infographic: a title and an image. Layout layout_first_bill_info; the views are looked up by id and bind no expression.
 */
public class FirstBillBinding extends RootOnlyBinding {
  public final TextView titleText;
  public final ImageView logoImage;

  public FirstBillBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    titleText = root.findViewById(R.id.title_text);
    logoImage = root.findViewById(R.id.logo_image);
  }

  public static FirstBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_first_bill_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FirstBillBinding(null, root);
  }
}
