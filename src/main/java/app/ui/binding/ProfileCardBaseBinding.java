/*
 * Declares a data-binding base that keeps a card's icon, container, title, subtitle and footer
 * views as public fields for a subclass to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ProfileCardBaseBinding extends ViewDataBinding {
    public final TextView footerText;

    public final ImageView iconImage;

    public final RelativeLayout container;

    public final TextView titleText;

    public final TextView subtitleText;

    /**
     * The parameter order (icon, container, title, subtitle, footer) differs from the field order,
     * so subclasses must pass views in the parameter order.
     */
    public ProfileCardBaseBinding(Object _bindingComponent, View _root
            , ImageView iconImage, RelativeLayout container, TextView titleText
            , TextView subtitleText, TextView footerText) {
        super(_bindingComponent, _root, 0);
        this.iconImage = iconImage;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
    }
}
