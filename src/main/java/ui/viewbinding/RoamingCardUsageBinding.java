/*
 * Holds a roaming usage card's texts and its gauge view under a ConstraintLayout root, so the code
 * showing usage sets the text and the gauge through fields.
 */
package ui.viewbinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.alsabex.commonui.views.BaseCardGaugeView;

/** The views of its layout that the quilt delegate binds. */
public final class RoamingCardUsageBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final BaseCardGaugeView roamingGauge;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * The caller supplies every view; this constructor checks none of them.
     */
    public RoamingCardUsageBinding(@NonNull ConstraintLayout rootView, @NonNull TextView description, @NonNull BaseCardGaugeView roamingGauge, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.description = description;
        this.roamingGauge = roamingGauge;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
