/*
 * Binds a plan subscription row. The ConstraintLayout root is kept as planSubscriptionLayout,
 * alongside a description text and an animation view indicator; a title and a divider are only
 * type-checked. The constructor maps five slots, tags the root with this binding and marks it
 * dirty. The hooks only flip a flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.kddi.kdla.jp.R;

public final class PlanSubscriptionBindingImpl extends LayoutPlanSubscriptionBinding {

  /**
   * Slots 1 to 4 by view id; the root takes slot 0, hence five slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.plan_subscription_title, 1);
    sViewsWithIds.put(R.id.plan_subscription_description, 2);
    sViewsWithIds.put(R.id.plan_subscription_indicator, 3);
    sViewsWithIds.put(R.id.divider, 4);
  }

  /**
   * Starts with all bits set. invalidateAll() narrows it to 1, and only executeBindings() clears it.
   */
  public long dirtyFlags = -1L;

  public PlanSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private PlanSubscriptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0 is the root itself, handed to the superclass as planSubscriptionLayout.
    super(bindingComponent, root, (ConstraintLayout) bindings[0], (TextView) bindings[2],
        (LottieAnimationView) bindings[3]);
    // Views with ids but no field; only their types are checked.
    View divider = (View) bindings[4];
    TextView planSubscriptionTitle = (TextView) bindings[1];
    // This is the same view as root, so it clears the root's plain tag before the keyed binding
    // tag is set.
    this.planSubscriptionLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public final void executeBindings() {

    synchronized(this) {
        dirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        // Stays true from construction until executeBindings sets the flags to 0.
        return true;
      }
    }
    return false;
  }

  @Override
  public final void invalidateAll() {

    synchronized(this) {
        dirtyFlags = 1;
    }
    requestRebind();
  }


  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
        default:
          return false;
        }
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
      return true;
  }


}
