/*
 * Binds a help topic card with a single text view. mapBindings fills a two-slot array: slot 1, the
 * topic text, goes to the base, and slot 0 is cast to CardView and has its tag cleared. The
 * binding then registers on the root and requests its first rebind. It reads no variables, so the
 * dirty flag only records whether a rebind is pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class HelpTopicBinding extends SingleTextBindingBase {

    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    static {
        viewIds.put(R.id.help_topic_text, 1);
    }

    public HelpTopicBinding(DataBindingComponent bindingComponent, View root) {
        // Size 2 covers slot 0 plus the single listed slot 1, and a missing help_topic_text leaves
        // slot 1 null, so the base receives null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private HelpTopicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (TextView) bindings[1]);
        this.dirtyFlags = -1;
        ((CardView) bindings[0]).setTag(null);
        // Storing the binding under R.id.dataBinding lets the library find it from the root view
        // later.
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
        return true;
    }
}
