/*
 * Binds the FAQ screen: a root ConstraintLayout with an included toolbar and help search item, a
 * header text, a swipe container, the category list, a contact button and a progress bar. The
 * constructor maps the eight views, registers both includes as contained bindings and requests a
 * full refresh. A change in either include sets its own dirty bit through onFieldChange().
 * executeBindings() clears the flags and runs both includes, and hasPendingBindings() and
 * setLifecycleOwner() also reach both of them.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kddi.kdla.jp.R;

public final class FaqBindingImpl extends AccountBlockedBaseBinding  {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so the first hasPendingBindings() reports pending work.
     */
    public long mDirtyFlags = -1L;

    static {
        // Eight views in total: the root at 0, the includes at 1 and 2, and the id-mapped views at
        // 3 to 7.
        ViewDataBinding.IncludedLayouts eVar = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = eVar;
        String[] strArr = {"toolbar", "layout_help_search_item"};
        // Both includes sit inside view 0: the toolbar layout fills slot 1 and the help search
        // item fills slot 2.
        eVar.setIncludes(0, strArr, new int[]{1, 2}, new int[]{R.layout.toolbar, R.layout.layout_help_search_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.swipe_container, 4);
        sViewsWithIds.put(R.id.faq_cat_list, 5);
        sViewsWithIds.put(R.id.contact_us_button, 6);
        sViewsWithIds.put(R.id.progress_bar, 7);
    }

    public FaqBindingImpl(androidx.databinding.DataBindingComponent fVar, View view) {
        // mapBindings() fills an eight-slot array indexed as set up in the static block, and the
        // private constructor reads it slot by slot.
        this(fVar, view, ViewDataBinding.mapBindings(fVar, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public final boolean setVariable(int i, Object obj) {
        return true;
    }

    @Override
    public final void executeBindings() {
        // Nothing here reads the flags, so clearing them and calling executeBindingsOn() on both children is the
        // whole pass.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        executeBindingsOn(this.toolbar);
        executeBindingsOn(this.helpSearchItem);
    }

    @Override
    public final boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock; the includes are asked afterwards,
        // outside it.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        if (this.helpSearchItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone marks the full refresh. Each child gets its own invalidateAll() before requestRebind().
            this.mDirtyFlags = 4L;
        }
        this.toolbar.invalidateAll();
        this.helpSearchItem.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // Local field 0 is the help search item and local field 1 is the toolbar; any other id
        // returns false.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeToolbar((ToolbarBinding) obj, i2);
        }
        return onChangeHelpSearchItem((HelpSearchItemBinding) obj, i2);
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner mVar) {
        super.setLifecycleOwner(mVar);
        // Passing the owner on keeps both includes tied to the same lifecycle as this binding.
        this.toolbar.setLifecycleOwner(mVar);
        this.helpSearchItem.setLifecycleOwner(mVar);
    }

    private FaqBindingImpl(androidx.databinding.DataBindingComponent fVar, View view, Object[] objArr) {
        // Passes 2 as the observed field count, one per include. The list comes from slot 5, the
        // help search item from slot 2 and the toolbar from slot 1.
        super(fVar, view, 2, (RecyclerView) objArr[5], (HelpSearchItemBinding) objArr[2], (ToolbarBinding) objArr[1]);
        Button contactUsButton = (Button) objArr[6];
        TextView headerText = (TextView) objArr[3];
        ProgressBar progressBar = (ProgressBar) objArr[7];
        SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) objArr[4];
        ((ConstraintLayout) objArr[0]).setTag(null);
        ViewDataBinding helpSearchItem = this.helpSearchItem;
        if (helpSearchItem != null) {
            // Contained bindings are rebound together with this one; the null checks skip an
            // include that was not mapped.
            setContainedBinding(helpSearchItem);
        }
        ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        view.setTag(R.id.dataBinding, this);
        // Runs last, so both includes are registered and the tag is set before the first rebind is
        // requested.
        invalidateAll();
    }

    private boolean onChangeHelpSearchItem(HelpSearchItemBinding helpSearchItemBinding, int i) {
        // Only field id 0 marks the help search item dirty (bit 1); any other id returns false and
        // leaves the flags alone.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeToolbar(ToolbarBinding toolbarBinding, int i) {
        // Same rule for the toolbar: only field id 0 sets bit 2.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }
}
