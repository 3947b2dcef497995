/*
 * Binding for a list screen with an included toolbar, a filter spinner, a RecyclerView, an
 * empty-state text, a loading bar and an action button inside a container. inflate() inflates the
 * layout, looks up each view by id and returns an anonymous subclass. Every binding method of that
 * subclass does nothing, so it never schedules a rebind and always reports no pending work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public abstract class SpinnerListBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final Button actionButton;
    public final LinearLayout container;
    public final TextView emptyText;
    public final Spinner filterSpinner;
    public final RecyclerView itemList;
    public final ProgressBar loadingBar;
    public final ToolbarBinding toolbar;

    public SpinnerListBinding(Object obj, View view, Button button, TextView textView, LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView, Spinner spinner, ToolbarBinding toolbarBinding) {
        // Reserves one observed field, matching the single included binding.
        super(obj, view, 1);
        this.actionButton = button;
        this.emptyText = textView;
        this.container = linearLayout;
        this.loadingBar = progressBar;
        this.itemList = recyclerView;
        this.filterSpinner = spinner;
        this.toolbar = toolbarBinding;
    }

    /** The chat help list (layout spinner_list): its toolbar, department spinner, list and states. */
    public static SpinnerListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed straight to inflate(). With true, inflate() returns the parent,
        // so the id lookups below then search the parent's tree.
        View root = inflater.inflate(R.layout.spinner_list, parent, attachToParent);
        return new SpinnerListBinding(null, root, root.findViewById(R.id.action_button), root.findViewById(R.id.empty_text),
                root.findViewById(R.id.container), root.findViewById(R.id.loading_bar), root.findViewById(R.id.item_list),
                root.findViewById(R.id.filter_spinner), ToolbarBinding.bind(root.findViewById(R.id.toolbar))) {
            @Override protected void executeBindings() {}
            @Override public boolean hasPendingBindings() { return false; }
            @Override public void invalidateAll() {}
            @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
            @Override public boolean setVariable(int variableId, Object value) { return false; }
        };
    }
}
