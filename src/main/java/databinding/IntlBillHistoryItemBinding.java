/*
 * Wraps one bill history row so callers can set its title and amount and reach the row and arrow
 * views. The constructor collects the four id-tagged views through mapBindings, stores them, tags
 * the root and requests a rebind. bind wraps an already inflated row the same way.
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
 * Binds one past-bill row: title, amount and the detail arrow.
 */
public class IntlBillHistoryItemBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.bill_item, 1);
        VIEW_IDS.put(R.id.bill_title, 2);
        VIEW_IDS.put(R.id.bill_amount, 3);
        VIEW_IDS.put(R.id.bill_detail, 4);
    }

    /**
     * Typed as View, so clicks or visibility can be set on it whatever widget the layout uses.
     */
    @NonNull
    public final View billItem;

    @NonNull
    public final TextView billTitle;

    @NonNull
    public final TextView billAmount;

    @NonNull
    public final ImageView billDetail;

    private long dirtyFlags = -1L;

    public IntlBillHistoryItemBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Size 5 covers slots 1 to 4 used by VIEW_IDS.
        Object[] views = mapBindings(component, root, 5, null, VIEW_IDS);
        super(component, root, 0);
        this.billItem = (View) views[1];
        this.billTitle = (TextView) views[2];
        this.billAmount = (TextView) views[3];
        this.billDetail = (ImageView) views[4];
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static IntlBillHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the row is added to it just when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.intl_bill_history_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new IntlBillHistoryItemBinding(null, root);
    }

    @NonNull
    public static IntlBillHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntlBillHistoryItemBinding bind(@NonNull View view) {
        return new IntlBillHistoryItemBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Any setVariable call returns false, as the layout declares no variables.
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
        // Queues executeBindings through the runtime; because the flag was written first, it is
        // already 1 when the rebind is scheduled.
        requestRebind();
    }
}
