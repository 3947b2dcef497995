package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

/**
 * Has no viewIds map, because the only bound view is slot 0.
 */
public final class ListBinding extends RecyclerBindingBase {

    public long dirtyFlags;

    public ListBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 with no id map means only slot 0 is read. It must be a RecyclerView, or the
        // cast throws before super() runs.
        super(bindingComponent, root, (RecyclerView) p(bindingComponent, root, 1, null, null)[0]);
        this.dirtyFlags = -1;
        recyclerView.setTag(null);
        root.setTag(R.ViewIds.dataBinding, this);
        n();
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean l() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void n() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        u();
    }

    @Override
    public final boolean q(int localFieldId, int index, Object bindings) {
        return false;
    }

    @Override
    public final boolean C(int fieldId, Object variable) {
        return true;
    }
}
