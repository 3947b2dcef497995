/*
 * Holds the single RecyclerView of a list layout. inflate builds an instance whose binding methods
 * do nothing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public abstract class RecyclerBinding extends ViewDataBinding {
    public static final int INDEX = 0;

    public final RecyclerView recyclerView;

    public RecyclerBinding(Object _bindingComponent, View _root, RecyclerView recyclerView) {
        super(_bindingComponent, _root, 0);
        this.recyclerView = recyclerView;
    }

    /**
     * Inflates layout/fragment_roaming_update, the roaming setting's list, into a binding that
     * binds no expression.
     */
    public static RecyclerBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflated root gets no parent layout params, and the caller must
        // attach it.
        View root = inflater.inflate(R.layout.fragment_roaming_update, null, false);
        // recyclerView is null if the layout has no view with that id.
        return new RecyclerBinding(null, root, root.findViewById(R.id.recyclerView)) {
            @Override
            protected void executeBindings() {
            }

            @Override
            public boolean hasPendingBindings() {
                // Never pending, so a rebind pass has nothing to run.
                return false;
            }

            @Override
            public void invalidateAll() {
            }

            @Override
            protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
                return false;
            }

            @Override
            public boolean setVariable(int variableId, Object variable) {
                // Returns false for every variable, so any attempt to set one reports it as
                // unknown.
                return false;
            }
        };
    }
}
