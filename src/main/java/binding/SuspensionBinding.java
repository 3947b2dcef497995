package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The account suspension notice of the bills timeline. Layout layout_account_suspension; the views are looked up by id and bind no expression.
 */
public class SuspensionBinding extends RootOnlyBinding {
  public final TextView suspensionText;

  public SuspensionBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    suspensionText = root.findViewById(R.id.suspension_text);
  }

  public static SuspensionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_account_suspension, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SuspensionBinding(null, root);
  }
}
