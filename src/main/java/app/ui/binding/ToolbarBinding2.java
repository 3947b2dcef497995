/*
 * Data binding for a toolbar layout. It maps views by id into a six-slot array, hands the toolbar
 * and two text views to ToolbarBinding, and tags the root with this binding. dirtyFlags only
 * records whether a pass is pending, which hasPendingBindings() reports.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

/**
 * Binds no variables or observables. setVariable() accepts any variable without storing it, onFieldChange() ignores
 * every change, and executeBindings() only clears the flags.
 */
public final class ToolbarBinding2 extends ToolbarBinding {

    /**
     * Maps five layout ids to slots 1 to 5. Slot 0 is left for the toolbar, which mapBindings()
     * places there as the root.
     */
    public static final SparseIntArray toolbarViewIndexMap;
    public long dirtyFlags;

    static {
        toolbarViewIndexMap = new SparseIntArray();
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_layout_container, 1);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_logo, 2);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_title, 3);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_title_badge, 4);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_subtitle, 5);
    }

    public ToolbarBinding2(final DataBindingComponent dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6, null, toolbarViewIndexMap));
    }

    private ToolbarBinding2(final DataBindingComponent dataBindingComponent, final View root, final Object[] bindings) {
        // Only slots 0, 3 and 5 reach the superclass. The container, logo and badge are found by
        // mapBindings() but not kept.
        super(dataBindingComponent, root, (Toolbar) bindings[0], (TextView) bindings[3], (TextView) bindings[5]);
        // invalidateAll() at the end of the constructor replaces this value with 1.
        this.dirtyFlags = -1L;
        this.toolbar.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Reports every variable id as handled, so a caller never sees a rejection.
        return true;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // One bit is enough, because executeBindings() has nothing to bind and only clears it.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }
}
