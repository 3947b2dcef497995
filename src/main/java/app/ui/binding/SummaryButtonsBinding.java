/*
 * Base binding for a footer row with primary, secondary and tertiary buttons, a message text and a
 * footer text inside a ConstraintLayout. inflate() hands the work to inflateInternal() with the
 * default binding component, which returns the concrete binding for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryButtonsBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final TextView footerText;
    public final TextView messageText;
    public final Button primaryButton;
    public final ConstraintLayout rootLayout;
    public final Button secondaryButton;
    public final Button tertiaryButton;

    /**
     * Arguments are not in field order: the first two buttons are primary and secondary, and the
     * fifth argument is the tertiary button.
     */
    public SummaryButtonsBinding(Object obj, View view, Button button, Button button2, ConstraintLayout constraintLayout, TextView textView, Button button3, TextView textView2) {
        super(obj, view, 0);
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.rootLayout = constraintLayout;
        this.messageText = textView;
        this.tertiaryButton = button3;
        this.footerText = textView2;
    }

  public static SummaryButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.intl_current_bills_item_footer, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
