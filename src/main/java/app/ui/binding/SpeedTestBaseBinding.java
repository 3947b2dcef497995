/*
 * Base binding for the speed-test screen. It holds the prompt, its yes and no buttons, the latency
 * and download results, the rating details and two Lottie animation views. The constructor takes
 * the binding component first, the root second, then sixteen views that it stores in the final
 * fields in the listed order. A subclass must pass them in exactly that order, because several
 * neighbouring parameters share a type and the compiler would not catch a swap.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class SpeedTestBaseBinding extends ViewDataBinding {
    public final TextView downloadValue;
    public final TextView latencyValue;
    public final TextView locationField;
    public final TextView networkAttachedText;
    public final TextView networkSpeedTestRating;
    public final TextView networkTypeText;
    public final LinearLayout buttonsLayout;
    public final TextView speedTestDescription;
    public final LottieAnimationView speedTestIndicator;
    public final LottieAnimationView speedTestLoading;
    public final ConstraintLayout rootLayout;
    public final Button speedTestNo;
    public final ConstraintLayout ratingLayout;
    public final ConstraintLayout resultsLayout;
    public final TextView speedTestTitle;
    public final Button speedTestYes;
    /**
     * Not set by the constructor, so speedTestState starts null and speedTestConnected starts
     * false; nothing in this class writes either afterwards.
     */
    public Object speedTestState;
    public boolean speedTestConnected;

    public SpeedTestBaseBinding(Object obj, View v, TextView downloadValue, TextView latencyValue, TextView locationField, TextView networkAttachedText, TextView networkSpeedTestRating, TextView networkTypeText, LinearLayout buttonsLayout, TextView speedTestDescription, LottieAnimationView speedTestIndicator, LottieAnimationView speedTestLoading, ConstraintLayout rootLayout, Button speedTestNo, ConstraintLayout ratingLayout, ConstraintLayout resultsLayout, TextView speedTestTitle, Button speedTestYes) {
        super(obj, v, 0);
        this.downloadValue = downloadValue;
        this.latencyValue = latencyValue;
        this.locationField = locationField;
        this.networkAttachedText = networkAttachedText;
        this.networkSpeedTestRating = networkSpeedTestRating;
        this.networkTypeText = networkTypeText;
        this.buttonsLayout = buttonsLayout;
        this.speedTestDescription = speedTestDescription;
        this.speedTestIndicator = speedTestIndicator;
        this.speedTestLoading = speedTestLoading;
        this.rootLayout = rootLayout;
        this.speedTestNo = speedTestNo;
        this.ratingLayout = ratingLayout;
        this.resultsLayout = resultsLayout;
        this.speedTestTitle = speedTestTitle;
        this.speedTestYes = speedTestYes;
    }
}
