package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * The subscription-bill waiver claim form: the subscription picker, the invoice date and amount
 * fields with their titles and help, the bill upload part, the submit button and its progress. Layout
 * fragment_subscription_bill; the views are looked up by id and bind no expression.
 */
public class SubscriptionBillBinding extends RootOnlyBinding {
  public final TextView billTitle;
  public final Spinner spinner;
  public final TextView subBillTitle;
  public final TextView subBillHelp;
  public final EditText subBillInvoiceDate;
  public final TextView subBillAmountTitle;
  public final TextView subBillAmountHelp;
  public final EditText subBillAmount;
  public final TextView subBillAmountPrefilled;
  public final TextView uploadHeader;
  public final View uploadBillLayout;
  public final TextView uploadHelp;
  public final TextView uploadFooter;
  public final TextView submitButton;
  /** The progress shown while the claim is sent (the view model's progressState). */
  public final View toggledView;

  public SubscriptionBillBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
    billTitle = root.findViewById(R.id.bill_title);
    spinner = root.findViewById(R.id.spinner);
    subBillTitle = root.findViewById(R.id.sub_bill_title);
    subBillHelp = root.findViewById(R.id.sub_bill_help);
    subBillInvoiceDate = root.findViewById(R.id.sub_bill_invoice_date);
    subBillAmountTitle = root.findViewById(R.id.sub_bill_amount_title);
    subBillAmountHelp = root.findViewById(R.id.sub_bill_amount_help);
    subBillAmount = root.findViewById(R.id.sub_bill_amount);
    subBillAmountPrefilled = root.findViewById(R.id.sub_bill_amount_prefilled);
    uploadHeader = root.findViewById(R.id.upload_header);
    uploadBillLayout = root.findViewById(R.id.layout_upload_bill);
    uploadHelp = root.findViewById(R.id.upload_help);
    uploadFooter = root.findViewById(R.id.upload_footer);
    submitButton = root.findViewById(R.id.submit_button);
    toggledView = root.findViewById(R.id.toggled_view);
  }

  public static SubscriptionBillBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new SubscriptionBillBinding(null, root);
  }
}
