/*
 * Binds an intro layout with a scroll view, an image, a feature title, a feature list, info and
 * terms texts, a FAQ text and a button, all mapped by id into a nine-slot array. None of these
 * views is handed to the base or kept in a field; each is only cast. After clearing the root
 * LinearLayout's tag and storing itself on the root, the binding requests its first rebind, which
 * just clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public final class IntroBinding extends EmptyBindingBase {

    /**
     * Slots 1 and 5 use library ids merged into the app's R, so the layout's
     * views must carry those same ids.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Set to -1 during construction and overwritten with 1 by invalidateAll() before the
     * constructor returns; executeBindings() later clears it to 0.
     */
    public long dirtyFlags;

    static {
        viewIds.put(R.id.scrollView, 1);
        viewIds.put(com.kddi.kdla.jp.R.id.introImage, 2);
        viewIds.put(com.kddi.kdla.jp.R.id.featureTitleLabel, 3);
        viewIds.put(com.kddi.kdla.jp.R.id.featuresList, 4);
        viewIds.put(R.id.info, 5);
        viewIds.put(com.kddi.kdla.jp.R.id.termsConditionText, 6);
        viewIds.put(com.kddi.kdla.jp.R.id.faq, 7);
        viewIds.put(com.kddi.kdla.jp.R.id.wantButton, 8);
    }

    public IntroBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, viewIds));
    }

    private IntroBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives no views, so none of the nine slots is reachable through this
        // binding's fields.
        super(bindingComponent, root);
        // Checks the types of mapped views that this binding does not keep.
        TextView faqText = (TextView) bindings[7];
        TextView featureTitleText = (TextView) bindings[3];
        RecyclerView featuresList = (RecyclerView) bindings[4];
        TextView infoText = (TextView) bindings[5];
        ImageView introImage = (ImageView) bindings[2];
        NestedScrollView scrollView = (NestedScrollView) bindings[1];
        TextView termsConditionText = (TextView) bindings[6];
        Button wantButton = (Button) bindings[8];
        this.dirtyFlags = -1;
        ((LinearLayout) bindings[0]).setTag(null);
        // Both forms of R here name the same class, so this tag id is the same R.id.dataBinding
        // the other bindings in the package use.
        root.setTag(com.kddi.kdla.jp.R.id.dataBinding, this);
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
        // Every variable id is reported as set while nothing is stored and the dirty flag is left
        // alone.
        return true;
    }
}
