/*
 * Binds a layout whose root ConstraintLayout holds one switch found by id. The constructor passes
 * the switch to the parent, clears the root tag, tags the view with this binding and calls
 * invalidateAll(). That call sets the only dirty bit and asks for a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Holds only the swMain switch. There are no expressions to evaluate, so executeBindings() just clears the
 * flags.
 */
public final class SwitchBindingImpl extends SwitchBinding  {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.swMain, 1);
    }

    public SwitchBindingImpl(androidx.databinding.DataBindingComponent fVar, View view) {
        // Two slots with no includes: the root at 0 and swMain at 1.
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 2, null, sViewsWithIds));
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
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 1 is the only bit used; hasPendingBindings() reports it until executeBindings()
            // runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    private SwitchBindingImpl(androidx.databinding.DataBindingComponent fVar, View view, Object[] objArr) {
        super(fVar, view, (SwitchCompat) objArr[1]);
        ((ConstraintLayout) objArr[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
}
