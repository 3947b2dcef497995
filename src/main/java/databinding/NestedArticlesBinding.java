/*
 * Binds a nested-article row by handing its card and label views to CardTextBaseBinding2. The
 * public constructor maps the root's children through VIEW_IDS into a three-slot array and passes
 * it to a private constructor, so the lookup is done before the superclass call. That constructor
 * gives slot 2 as the label and slot 1 as the card, tags the root with the binding and invalidates
 * it. Rebinding only moves dirtyFlags between one and zero; hasPendingBindings reads it.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

import app.ui.binding.CardTextBaseBinding2;

/**
 * Binds a nested help article row: the card and its label.
 */
public class NestedArticlesBinding extends CardTextBaseBinding2 {
    /**
     * Card to slot 1 and label to slot 2; the private constructor casts by these numbers.
     */
    private static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.card_view, 1);
        VIEW_IDS.put(R.id.label_view, 2);
    }

    /**
     * Starts as -1 (all bits set), so the binding reads as pending until its first execution.
     */
    private long dirtyFlags = -1L;

    public NestedArticlesBinding(@Nullable DataBindingComponent component, @NonNull View root) {
        // Chaining through this(...) lets the mapped array become an argument of the superclass
        // call.
        this(component, root, mapBindings(component, root, 3, null, VIEW_IDS));
    }

    private NestedArticlesBinding(@Nullable DataBindingComponent component, @NonNull View root, Object[] views) {
        // The superclass takes the root, then the label, the card and the component, in that
        // order.
        super(root, (TextView) views[2], (CardView) views[1], component);
        root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @NonNull
    public static NestedArticlesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the parent only sets layout parameters; attaching below needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.row_nested_articles_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new NestedArticlesBinding(null, root);
    }

    @NonNull
    public static NestedArticlesBinding bind(@NonNull View view) {
        return new NestedArticlesBinding(null, view);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // No variables, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With nothing bound, executing just clears the flag.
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
        // Sets the flag under the lock, then requests the rebind.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
}
