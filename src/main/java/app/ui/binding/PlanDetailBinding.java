package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;

/**
 * A plain view holder with no data-binding state; every field is final and set only in the
 * constructor.
 */
public final class PlanDetailBinding implements androidx.viewbinding.ViewBinding {
    public final CardView rootCard;

    public final TextView planText;

    public final CardView priceCard;

    /**
     * Unlike the other text fields, this is a LoadingTextView rather than a plain TextView.
     */
    public final LoadingTextView menuItemPrice;

    public final TextView dateText;

    public final TextView statusText;

    public final TextView reservedText;

    public final LinearLayout actionsList;

    public final TextView actionsText;

    public final LinearLayout detailsList;

    public final TextView usedText;

    public final TextView remainingText;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView descriptionText;

    public final TextView counterPercentage;

    /**
     * Arguments are stored as passed with no null checks, so a null view only fails when a caller
     * touches that field.
     */
    public PlanDetailBinding(CardView rootCard, TextView planText, CardView priceCard, LoadingTextView menuItemPrice,
            TextView dateText, TextView statusText, TextView reservedText, LinearLayout actionsList,
            TextView actionsText, LinearLayout detailsList, TextView usedText, TextView remainingText,
            TextView titleText, TextView subtitleText, TextView descriptionText, ImageView menuButton,
            ProductUnitCounterView counter, TextView counterPercentage) {
        this.rootCard = rootCard;
        this.planText = planText;
        this.priceCard = priceCard;
        this.menuItemPrice = menuItemPrice;
        this.dateText = dateText;
        this.statusText = statusText;
        this.reservedText = reservedText;
        this.actionsList = actionsList;
        this.actionsText = actionsText;
        this.detailsList = detailsList;
        this.usedText = usedText;
        this.remainingText = remainingText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.counterPercentage = counterPercentage;
    }

    @Override
    public final View getRoot() {
        return rootCard;
    }
}
