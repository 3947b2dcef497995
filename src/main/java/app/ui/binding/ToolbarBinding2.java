package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.kddi.kdla.jp.R;

/**
 * Binds no variables or observables. C() accepts any variable without storing it, q() ignores
 * every change, and h() only clears the flags.
 */
public final class ToolbarBinding2 extends ToolbarBinding {

    public static final SparseIntArray toolbarViewIndexMap;
    public long dirtyFlags;

    static {
        toolbarViewIndexMap = new SparseIntArray();
        // Slot 0 is the root toolbar. Ids here take slots 1 to 5 of the 6-slot array, and only
        // slots 3 and 5 are passed to the superclass.
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_layout_container, 1);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_logo, 2);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_title, 3);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_title_badge, 4);
        ToolbarBinding2.toolbarViewIndexMap.put(R.id.toolbar_subtitle, 5);
    }

    public ToolbarBinding2(final f_2 dataBindingComponent, final View root) {
        this(dataBindingComponent, root, ViewDataBinding.p(dataBindingComponent, root, 6, null, toolbarViewIndexMap));
    }

    private ToolbarBinding2(final f_2 dataBindingComponent, final View root, final Object[] bindings) {
        super(dataBindingComponent, root, (Toolbar) bindings[0], (TextView) bindings[5], (TextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.toolbar.setTag((Object) null);
        root.setTag(R.id.dataBinding, this);
        this.n();
    }

    @Override
    public final boolean C(final int n, final Object o) {
        // Returns true for every variable id even though nothing is stored.
        return true;
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean l() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void n() {
        synchronized (this) {
            // One bit is enough, because h() has nothing to bind and only clears it.
            this.dirtyFlags = 1L;
        }
        this.u();
    }

    @Override
    public final boolean q(final int n, final int n2, final Object o) {
        return false;
    }
}
