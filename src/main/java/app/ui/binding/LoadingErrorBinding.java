package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class LoadingErrorBinding extends LoadingErrorBaseBinding {

    /**
     * Slot 1 is wrapped through LoadingErrorBinding2.bind, while slots 2 and 3 go to the base as
     * they are.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.ViewIds.loading_error, 1);
        viewIds.put(R.ViewIds.loadingImage, 2);
        viewIds.put(R.ViewIds.loadingLabel, 3);
    }

    public LoadingErrorBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is the highest slot plus one (3 + 1).
        this(bindingComponent, root, p(bindingComponent, root, 4, null, viewIds));
    }

    private LoadingErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 may be absent. In that case stateBinding is null and bind() is never called with
        // null, so readers of stateBinding must handle null.
        super(bindingComponent, root, bindings[1] != null ? LoadingErrorBinding2.bind((View) bindings[1]) : null, (ImageView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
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
