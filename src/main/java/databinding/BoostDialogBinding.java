/*
 * Holds the views of the product bottom sheet, all passed in through the public constructor, with
 * a NestedScrollView as the root that getRoot returns. No inflate or bind method is declared here.
 * Whoever builds this binding must find the views and pass them in the constructor's order.
 */
package databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.alsabex.commonui.views.swipebutton.ProSwipeButton;

/**
 * View binding of the product bottom sheet: texts, the swipe button, the bundle and consent stubs, the cost and auto-recharge rows.
 */
public final class BoostDialogBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final SwitchCompat arToggle;

    @NonNull
    public final ConstraintLayout arToggleContainer;

    /**
     * A ViewStub is replaced in the hierarchy by the layout it inflates. After inflation this
     * field no longer points to a view in the tree, so use the view that inflate returns.
     */
    @NonNull
    public final ViewStub clBundles;

    @NonNull
    public final ConstraintLayout costContainer;

    @NonNull
    public final ProSwipeButton dialogCta;

    @NonNull
    public final TextView dialogDescription;

    @NonNull
    public final TextView dialogDisclaimer;

    @NonNull
    public final TextView dialogLearnMore;

    @NonNull
    public final TextView dialogProductValue;

    @NonNull
    public final TextView dialogSubtitle;

    @NonNull
    public final TextView dialogTitle;

    @NonNull
    public final TextView dialogTotalCost;

    @NonNull
    public final ImageView dismissBtn;

    /**
     * After inflating, this stub is out of the layout, the same as clBundles.
     */
    @NonNull
    public final ViewStub llConsent;

    @NonNull
    public final TextView tvTitle;

    /**
     * The arguments must come in this exact order. Swapping two TextViews still compiles, but it
     * binds each text to the wrong field.
     */
    public BoostDialogBinding(@NonNull NestedScrollView rootView, @NonNull SwitchCompat arToggle, @NonNull ConstraintLayout arToggleContainer, @NonNull ViewStub clBundles, @NonNull ConstraintLayout costContainer, @NonNull ProSwipeButton dialogCta, @NonNull TextView dialogDescription, @NonNull TextView dialogDisclaimer, @NonNull TextView dialogLearnMore, @NonNull TextView dialogProductValue, @NonNull TextView dialogSubtitle, @NonNull TextView dialogTitle, @NonNull TextView dialogTotalCost, @NonNull ImageView dismissBtn, @NonNull ViewStub llConsent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.arToggle = arToggle;
        this.arToggleContainer = arToggleContainer;
        this.clBundles = clBundles;
        this.costContainer = costContainer;
        this.dialogCta = dialogCta;
        this.dialogDescription = dialogDescription;
        this.dialogDisclaimer = dialogDisclaimer;
        this.dialogLearnMore = dialogLearnMore;
        this.dialogProductValue = dialogProductValue;
        this.dialogSubtitle = dialogSubtitle;
        this.dialogTitle = dialogTitle;
        this.dialogTotalCost = dialogTotalCost;
        this.dismissBtn = dismissBtn;
        this.llConsent = llConsent;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the NestedScrollView passed as the first constructor argument.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
