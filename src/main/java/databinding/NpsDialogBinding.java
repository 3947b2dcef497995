/*
 * Binds the survey dialog's image, title, body and two buttons by looking each one up directly on
 * the root, not through the data-binding slots. VIEW_IDS is empty, so mapBindings is given a
 * single slot, and the constructor then reads each child with findViewById. It tags the root with
 * the binding and invalidates it. With no variables, rebinding only changes dirtyFlags:
 * invalidateAll raises it and requests a rebind, executeBindings clears it, hasPendingBindings
 * reports it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

/**
 * Binds the survey dialog (layout dialog_nps): the start dialog reaches only the root, the end
 * dialog its image, title, body and two buttons.
 */
public class NpsDialogBinding extends ViewDataBinding {
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
    }

    /**
     * Starts as -1, so the binding is pending until first executed.
     */
    private long dirtyFlags = -1L;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView bodyView;
    public final Button primaryButton;
    public final Button secondaryButton;

    public NpsDialogBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // One slot only, since no child ids are mapped.
        Object[] views = mapBindings(component, root, 1, null, VIEW_IDS);
        super(component, root, 0);
        this.imageView = root.findViewById(R.id.image_view);
        this.titleView = root.findViewById(R.id.title_view);
        this.bodyView = root.findViewById(R.id.body_view);
        this.primaryButton = root.findViewById(R.id.primary_button);
        this.secondaryButton = root.findViewById(R.id.secondary_button);
        // Clears the plain tag and keys this binding under R.id.dataBinding so it can be found
        // again from the root.
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static NpsDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout parameters; with attachToParent true it must be non-null
        // for addView.
        View root = inflater.inflate(R.layout.dialog_nps, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NpsDialogBinding(null, root);
    }

    @NonNull
    public static NpsDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NpsDialogBinding bind(@NonNull View view) {
        return new NpsDialogBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No layout variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The views are filled elsewhere, so executing only resets the flag.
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
        // Flag set inside the lock, rebind requested after.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
