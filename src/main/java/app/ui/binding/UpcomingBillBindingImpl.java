package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

/**
 * Has no includes and no observed fields, so onFieldChange() always returns false and executeBindings() only clears the
 * flags. Its single dirty bit, 1, means a full refresh.
 */
public final class UpcomingBillBindingImpl extends UpcomingBillBinding  {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.upcoming_item, 1);
        sViewsWithIds.put(R.id.tv_upcoming_bill_header, 2);
        sViewsWithIds.put(R.id.tv_upcoming_bill_title, 3);
        sViewsWithIds.put(R.id.upcoming_bill_total, 4);
        sViewsWithIds.put(R.id.upcoming_show_breakdown, 5);
        sViewsWithIds.put(R.id.upcoming_charges_list, 6);
        sViewsWithIds.put(R.id.disclaimer_title, 7);
        sViewsWithIds.put(R.id.help_icon, 8);
    }

    public UpcomingBillBindingImpl(androidx.databinding.DataBindingComponent fVar, View view) {
        // There are 9 slots: root 0 and the eight ids in 1 to 8. Null is passed because nothing is
        // included.
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 9, null, sViewsWithIds));
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that executeBindings() and invalidateAll() use when writing.
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private UpcomingBillBindingImpl(androidx.databinding.DataBindingComponent fVar, View view, Object[] objArr) {
        super(fVar, view, (TextView) objArr[7], (ImageView) objArr[8], (TextView) objArr[2], (TextView) objArr[3], (TextView) objArr[4]);
        RecyclerView upcomingChargesList = (RecyclerView) objArr[6];
        RelativeLayout upcomingItem = (RelativeLayout) objArr[1];
        TextView upcomingShowBreakdown = (TextView) objArr[5];
        ((LinearLayout) objArr[0]).setTag(null);
        // Stores this binding on the root under R.id.dataBinding so it can be looked up from the
        // view. invalidateAll() comes after, so the tag is already set.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
