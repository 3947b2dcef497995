/*
 * Binds the instant-charge row's three text views and tracks a single pending-rebind flag. The
 * constructor lets mapBindings collect the root's children into a four-slot array by the ids in
 * VIEW_IDS, then reads slot 1 as the label, 2 as the date and 3 as the amount, tags the root with
 * the binding and invalidates it. No variables are declared, so setVariable and onFieldChange
 * decline everything, and rebinding only moves dirtyFlags: invalidateAll sets it, executeBindings
 * clears it, hasPendingBindings tests it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds one instant-charge row: its label, date and amount.
 */
public class LayoutInstantChargesItemBinding extends ViewDataBinding {
    /**
     * Slot numbers here must match the indexes the constructor casts from the mapped array.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.charge_label, 1);
        VIEW_IDS.put(R.id.charge_date, 2);
        VIEW_IDS.put(R.id.charge_amount, 3);
    }

    @NonNull
    public final TextView chargeLabel;

    @NonNull
    public final TextView chargeDate;

    @NonNull
    public final TextView chargeAmount;

    /**
     * All bits set at start (-1), so the binding reports pending work until it first executes.
     */
    private long dirtyFlags = -1L;

    public LayoutInstantChargesItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Four slots, of which 1 to 3 are filled from VIEW_IDS and slot 0 isn't read.
        Object[] views = mapBindings(component, root, 4, null, VIEW_IDS);
        super(component, root, 0);
        this.chargeLabel = (TextView) views[1];
        this.chargeDate = (TextView) views[2];
        this.chargeAmount = (TextView) views[3];
        // Removes the plain tag, then tags the root with this binding under R.id.dataBinding so
        // the binding can be found again from the view.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutInstantChargesItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only lends layout parameters; attachToParent true then
        // needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.layout_instant_charges_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutInstantChargesItemBinding(null, root);
    }

    @NonNull
    public static LayoutInstantChargesItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutInstantChargesItemBinding bind(@NonNull View view) {
        return new LayoutInstantChargesItemBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is written to the views; executing only marks the binding clean.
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
        // Raises the flag inside the lock, then requests the rebind.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
