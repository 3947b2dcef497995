/*
 * Maps the instant-charges layout's title and amount text views to fields for callers to fill. The
 * constructor runs mapBindings over the root, reads slots 1 and 2, tags the root with this binding
 * and requests a rebind that only clears the dirty flag, since nothing is bound from data.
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
 * Binds the instant-charges section of the bills timeline: its title and amount; the list and the expand arrow are looked up by id.
 */
public class InstantChargesBinding extends ViewDataBinding {
    /**
     * Only two ids are mapped, so other views in this layout are reached through the root rather
     * than through fields here.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title_text, 1);
        VIEW_IDS.put(R.id.amount_text, 2);
    }

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView amountText;

    private long dirtyFlags = -1L;

    public InstantChargesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Size 3 covers slots 0 to 2; slot 0 is not read.
        Object[] views = mapBindings(component, root, 3, null, VIEW_IDS);
        super(component, root, 0);
        this.titleText = (TextView) views[1];
        this.amountText = (TextView) views[2];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static InstantChargesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_bill_instant_charges, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new InstantChargesBinding(null, root);
    }

    @NonNull
    public static InstantChargesBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attach: the caller owns adding the returned root to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InstantChargesBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout and runs the id search on it again.
        return new InstantChargesBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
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
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
