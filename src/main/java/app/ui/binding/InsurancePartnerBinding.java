/*
 * Finds the title, subtitle and action views by id when constructed; the fields are final, so they
 * keep those views, and any id absent from the layout leaves its field null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

/** One insurance partner row (layout/layout_insurance_partner): its texts and its action. */
public abstract class InsurancePartnerBinding extends RootOnlyBinding {
  public final TextView titleText;
  public final TextView subtitleText;
  public final View actionView;

  protected InsurancePartnerBinding(DataBindingComponent component, View root) {
    super(component, root);
    titleText = root.findViewById(com.kddi.kdla.jp.R.id.title_text);
    subtitleText = root.findViewById(com.kddi.kdla.jp.R.id.subtitle_text);
    actionView = root.findViewById(com.kddi.kdla.jp.R.id.action_view);
  }
}
