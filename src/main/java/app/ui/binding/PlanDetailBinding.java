/*
 * Holds typed references to the views of a card layout with plan, price, usage, counter and action
 * sections. bind() takes the layout's root as a CardView, looks up each of the other nineteen
 * views by id through find() and passes all twenty to the constructor. Arguments are evaluated
 * left to right, so find() throws at the first id it cannot locate. Unlike the data-binding
 * classes in this package, it keeps no dirty flag and never rebinds.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.alsabex.commonui.views.LoadingTextView;
import com.alsabex.selfcare.ui.widget.ProductUnitCounterView;
import com.kddi.kdla.jp.R;

public final class PlanDetailBinding implements androidx.viewbinding.ViewBinding {
    public final CardView rootCard;

    public final TextView planText;

    public final CardView priceCard;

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

    public final ImageView menuButton;

    public final ProductUnitCounterView counter;

    /** The telco shop sheet's date row and description box (clickable containers). */
    public final LinearLayout changeDateContainer;

    public final LinearLayout descriptionBox;

    /**
     * The constructor only stores references and checks none of them, so bind() is the path that
     * guarantees no field is null.
     */
    public PlanDetailBinding(CardView rootCard, TextView planText, CardView priceCard, LoadingTextView menuItemPrice,
            TextView dateText, TextView statusText, TextView reservedText, LinearLayout actionsList,
            TextView actionsText, LinearLayout detailsList, TextView usedText, TextView remainingText,
            TextView titleText, TextView subtitleText, TextView descriptionText, ImageView menuButton,
            ProductUnitCounterView counter, TextView counterPercentage, LinearLayout changeDateContainer,
            LinearLayout descriptionBox) {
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
        this.menuButton = menuButton;
        this.counter = counter;
        this.changeDateContainer = changeDateContainer;
        this.descriptionBox = descriptionBox;
    }

    /** Binds the telco shop sheet's layout (bottom_sheet_telco_shop). */
    public static PlanDetailBinding bind(View root) {
        // The root itself is cast to CardView, so a layout with a root of another type fails here
        // with ClassCastException. Each find() result is cast to its parameter type at this call,
        // so a view of the wrong type fails the same way.
        return new PlanDetailBinding((CardView) root, find(root, R.id.planText), find(root, R.id.priceCard),
                find(root, R.id.menuItemPrice), find(root, R.id.dateText), find(root, R.id.statusText),
                find(root, R.id.reservedText), find(root, R.id.actionsList), find(root, R.id.actionsText),
                find(root, R.id.detailsList), find(root, R.id.usedText), find(root, R.id.remainingText),
                find(root, R.id.titleText), find(root, R.id.subtitleText), find(root, R.id.descriptionText),
                find(root, R.id.menuButton), find(root, R.id.counter), find(root, R.id.counterPercentage),
                find(root, R.id.changeDateContainer), find(root, R.id.descriptionBox));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        // findViewById searches root and its descendants and returns the first view it meets with
        // this id.
        View view = root.findViewById(id);
        if (view == null) {
            // getResourceName gives the full name, such as package:id/planText, so the failure
            // names the missing view instead of its integer id.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        // The cast is unchecked because T is erased. The real type check happens where bind()
        // passes the result to a typed parameter.
        return (T) view;
    }

    @Override
    public final View getRoot() {
        // Returns the same CardView that bind() received as root.
        return rootCard;
    }
}
