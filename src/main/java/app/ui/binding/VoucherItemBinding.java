/*
 * Binds a voucher list item in a CardView, with used-label, icon, click indicator, title and
 * expiry views and no variables or observed fields. mapBindings fills six slots: the card at 0 and
 * the five ids at 1 to 5. The base class keeps the card, expiry, icon, title and used views. After
 * the constructor marks the binding dirty, executeBindings only clears dirtyFlags.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

public final class VoucherItemBinding extends VoucherItemBindingBase  {

    /**
     * The ids map to slots 1 to 5 in the order listed; slot 0 is the root card.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.voucher_item_used, 1);
        sViewsWithIds.put(R.id.voucher_item_icon, 2);
        sViewsWithIds.put(R.id.voucher_item_click_indicator, 3);
        sViewsWithIds.put(R.id.voucher_item_title, 4);
        sViewsWithIds.put(R.id.voucher_item_expiry, 5);
    }

    // Dirty flag
    public long dirtyFlags = -1L;

    public VoucherItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private VoucherItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes slots 0, 5, 2, 4 and 1 in that order, so any change to the id table
        // must keep these indexes in step.
        super(bindingComponent, root
        , (CardView) bindings[0]
        , (TextView) bindings[5]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
        ImageView clickIndicator = (ImageView) bindings[3];
        this.voucherContainer.setTag(null);
        // Stores this binding on the root under the dataBinding tag id.
        root.setTag(R.id.dataBinding, this);
        // The field initializer set dirtyFlags to -1; invalidateAll() replaces it with 1.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending: -1 or 1 until executeBindings sets it to 0.
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
