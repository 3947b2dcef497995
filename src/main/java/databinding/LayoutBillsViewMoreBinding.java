package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the binding of the bills' "view more" row, which is one text.
 */
public abstract class LayoutBillsViewMoreBinding extends ViewDataBinding {
    @NonNull
    public final TextView viewMore;

    protected LayoutBillsViewMoreBinding(Object component, View root, TextView viewMore) {
        super(component, root, 0);
        this.viewMore = viewMore;
    }
}
