/*
 * Binds the delivery time-slot row's four text views and keeps one pending-rebind flag. The
 * constructor asks mapBindings for a five-slot array of the root's children, matched through
 * VIEW_IDS, and reads slots 1 to 4 as time, short label, slot and fee. It then tags the root with
 * this binding and calls invalidateAll. Because the layout has no variables, a rebind sets no
 * text: invalidateAll raises dirtyFlags and requests a rebind, executeBindings lowers it to zero,
 * and hasPendingBindings reports it.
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
 * Binds a delivery time-slot row: its time, short label, slot and fee texts.
 */
public class LayoutDeliveryTimeSlotBinding extends ViewDataBinding {
    /**
     * Child id to slot number; the constructor reads slot n into the field of the id stored under
     * n here, so the two lists change together.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.txt_time, 1);
        VIEW_IDS.put(R.id.txt_short, 2);
        VIEW_IDS.put(R.id.txt_slot, 3);
        VIEW_IDS.put(R.id.txt_fee, 4);
    }

    @NonNull
    public final TextView txtTime;

    @NonNull
    public final TextView txtShort;

    @NonNull
    public final TextView txtSlot;

    @NonNull
    public final TextView txtFee;

    /**
     * Begins as -1 (all bits set), so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public LayoutDeliveryTimeSlotBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Five slots: 1 to 4 come from VIEW_IDS; slot 0 is left unread.
        Object[] views = mapBindings(component, root, 5, null, VIEW_IDS);
        super(component, root, 0);
        this.txtTime = (TextView) views[1];
        this.txtShort = (TextView) views[2];
        this.txtSlot = (TextView) views[3];
        this.txtFee = (TextView) views[4];
        // Drops the root's plain tag and keys this binding under R.id.dataBinding, which lets the
        // view lead back to its binding.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout parameters; attaching is done by hand below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_delivery_time_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new LayoutDeliveryTimeSlotBinding(null, root);
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeliveryTimeSlotBinding bind(@NonNull View view) {
        return new LayoutDeliveryTimeSlotBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables exist in this layout, so any id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions, so running the bindings just clears the flag.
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
        // Sets the flag under the object lock before requesting the rebind.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
