/*
 * Wraps the order-history layout and keeps only its list, which is found by id when the binding is
 * built. With no variables declared, a rebind just clears the pending mark.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

/**
 * Binds the order-history screen: the list of orders.
 */
public class FragmentOrderHistoryBinding extends ViewDataBinding {
    /**
     * This is the single entry: order_history_list takes slot 1, so mapBindings gets an array size
     * of 2.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.order_history_list, 1);
    }

    @NonNull
    public final RecyclerView orderHistoryList;

    /**
     * The value is -1 before the constructor's invalidateAll sets it to 1. executeBindings resets
     * it to 0, and hasPendingBindings tests for that 0.
     */
    private long dirtyFlags = -1L;

    public FragmentOrderHistoryBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        Object[] views = mapBindings(component, root, 2, null, VIEW_IDS);
        super(component, root, 0);
        this.orderHistoryList = (RecyclerView) views[1];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_order_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentOrderHistoryBinding(null, root);
    }

    @NonNull
    public static FragmentOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root gets no layout parameters from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOrderHistoryBinding bind(@NonNull View view) {
        return new FragmentOrderHistoryBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables are declared, so every id is reported as not handled.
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
        // After the mark is set, requestRebind schedules executeBindings, which clears the mark
        // again.
        requestRebind();
    }
}
