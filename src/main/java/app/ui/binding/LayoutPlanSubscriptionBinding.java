/*
 * Abstract holder for the plan subscription step's layout, description text and Lottie animation
 * view. A subclass finds these views and passes them in, and this class only stores them as final
 * fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;

/**
 * The plan-subscription step of the network diagnosis: its layout, description and progress animation.
 */
public abstract class LayoutPlanSubscriptionBinding extends ViewDataBinding {
  public final ConstraintLayout planSubscriptionLayout;
  public final TextView planSubscriptionDescription;
  public final LottieAnimationView planSubscriptionIndicator;

  protected LayoutPlanSubscriptionBinding(DataBindingComponent component, View root, ConstraintLayout planSubscriptionLayout, TextView planSubscriptionDescription, LottieAnimationView planSubscriptionIndicator) {
    // Zero local fields, so this binding observes no data objects. The three views are stored as
    // passed, including any null.
    super(component, root, 0);
    this.planSubscriptionLayout = planSubscriptionLayout;
    this.planSubscriptionDescription = planSubscriptionDescription;
    this.planSubscriptionIndicator = planSubscriptionIndicator;
  }
}
