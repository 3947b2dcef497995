/*
 * Binds a layout that combines an included error view with a loading image and label. The
 * constructors map four slots, wrap slot 1 in its own ErrorViewBinding and hand all three to the
 * base. They then register the binding on the root and request a first rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;

import com.kddi.kdla.jp.R;

public final class LoadingErrorBinding extends LoadingErrorBaseBinding {

    /**
     * Slot 1 is wrapped through ErrorViewBinding.bind, while slots 2 and 3 go to the base as
     * they are.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.loading_error, 1);
        viewIds.put(R.id.loadingImage, 2);
        viewIds.put(R.id.loadingLabel, 3);
    }

    /** Binds an included loading/error layout's root, with the default binding component. */
    public static LoadingErrorBinding bind(View view) {
        // Equivalent to the public constructor with DataBindingUtil.getDefaultComponent() as the
        // component.
        return new LoadingErrorBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public LoadingErrorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private LoadingErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // When no view with the id loading_error exists, slot 1 is null and the base receives a
        // null stateBinding; ErrorViewBinding.bind is not called.
        super(bindingComponent, root, bindings[1] != null ? ErrorViewBinding.bind((View) bindings[1]) : null, (ImageView) bindings[2], (TextView) bindings[3]);
        this.dirtyFlags = -1;
        ((FrameLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object bindings, int index) {
        return false;
    }

    @Override
    public final boolean setVariable(int fieldId, Object variable) {
        // Every variable id is accepted and ignored, and the nested error binding is not passed
        // anything.
        return true;
    }
}
