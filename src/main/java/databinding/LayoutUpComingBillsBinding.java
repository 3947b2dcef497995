/*
 * Binds the upcoming-bill row's two text views and its image view, with one flag for pending
 * rebinds. mapBindings gathers the root's children into a four-slot array by the ids in VIEW_IDS,
 * and the constructor reads slot 1 as the label, 2 as the amount and 3, cast to ImageView, as the
 * action view. It then tags the root and invalidates. With no variables, invalidateAll sets
 * dirtyFlags and requests a rebind, executeBindings resets it, and hasPendingBindings returns
 * whether it is nonzero.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds one upcoming-bill row: its label and amount.
 */
public class LayoutUpComingBillsBinding extends ViewDataBinding {
    /**
     * Three ids to slots 1 to 3; each slot's index and the cast type in the constructor must match
     * the view at that id.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.upcoming_label, 1);
        VIEW_IDS.put(R.id.upcoming_amount, 2);
        VIEW_IDS.put(R.id.upcoming_action, 3);
    }

    @NonNull
    public final TextView upcomingLabel;

    @NonNull
    public final TextView upcomingAmount;

    @NonNull
    public final ImageView upcomingAction;

    /**
     * Set to -1 (every bit) so a fresh binding is pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LayoutUpComingBillsBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        Object[] views = mapBindings(component, root, 4, null, VIEW_IDS);
        super(component, root, 0);
        this.upcomingLabel = (TextView) views[1];
        this.upcomingAmount = (TextView) views[2];
        // Slot 3 is the only one cast to ImageView.
        this.upcomingAction = (ImageView) views[3];
        // Clears the plain tag and stores the binding under R.id.dataBinding, linking the view
        // back to this binding.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutUpComingBillsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives only layout parameters here; adding is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_up_coming_bills, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutUpComingBillsBinding(null, root);
    }

    @NonNull
    public static LayoutUpComingBillsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpComingBillsBinding bind(@NonNull View view) {
        return new LayoutUpComingBillsBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // This layout has no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions to apply, so executing only zeroes the flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // The flag is set under the lock and the rebind is requested after it is released.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
