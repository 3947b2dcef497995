/*
 * Holds the eight views of a discount add-on layout, two progress bars and six text views, plus a
 * view model reference. The class is abstract, so a subclass supplies the binding methods; the
 * constructor only stores the views it is given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.ui.dialog.discount.model.DiscountAddonViewModel;

public abstract class DiscountAddonBinding extends ViewDataBinding {
    /**
     * The constructor never sets this, so it stays null until other code assigns it.
     */
    public DiscountAddonViewModel mViewModel;
    public final ProgressBar progressPrimary;
    public final ProgressBar progressSecondary;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView footerText;
    public final TextView captionText;

    public DiscountAddonBinding(Object _bindingComponent, View _root, ProgressBar progressPrimary, ProgressBar progressSecondary,
                                TextView titleText, TextView subtitleText, TextView valueText, TextView labelText, TextView footerText, TextView captionText) {
        // The third argument sizes the table of observable fields this binding can watch, here
        // three.
        super(_bindingComponent, _root, 3);
        this.progressPrimary = progressPrimary;
        this.progressSecondary = progressSecondary;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.footerText = footerText;
        this.captionText = captionText;
    }
}
