/*
 * Holds the bill card's views, each found once by id under the given root when the binding is
 * built. inflate creates that root from the card layout without letting the inflater attach it,
 * adds it to the parent only on request, and builds the binding with no binding component.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.ui.binding.RootOnlyBinding;
import com.kddi.kdla.jp.R;

/**
 * The outstanding bill card with its pay-now and secondary buttons. Layout intl_bills_pay_now_item; the views are looked up by id and bind no expression.
 */
public class PayNowBinding extends RootOnlyBinding {
  public final LinearLayout layoutContainer;
  public final TextView titleText;
  public final TextView amountText;
  public final TextView messageText;
  public final Button actionButton;
  public final Button secondaryButton;

  public PayNowBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    // A lookup gives null when the layout lacks that id, and nothing here checks it.
    layoutContainer = root.findViewById(R.id.layout_container);
    titleText = root.findViewById(R.id.title_text);
    amountText = root.findViewById(R.id.amount_text);
    messageText = root.findViewById(R.id.message_text);
    actionButton = root.findViewById(R.id.action_button);
    secondaryButton = root.findViewById(R.id.secondary_button);
  }

  /**
   * The parent supplies layout params even when the root is not attached; attachToParent true with
   * a null parent fails at addView.
   */
  public static PayNowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.intl_bills_pay_now_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new PayNowBinding(null, root);
  }
}
