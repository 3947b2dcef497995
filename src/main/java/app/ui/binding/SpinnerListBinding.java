package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SpinnerListBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final Button actionButton;
    public final LinearLayout container;
    public final TextView emptyText;
    public final Spinner filterSpinner;
    public final RecyclerView itemList;
    public final ProgressBar loadingBar;
    public final ToolbarBinding toolbar;

    /**
     * Argument order differs from field order: button, empty text, container, loading bar, list,
     * spinner, toolbar. Passes 1 to super for the single included toolbar, where bindings without
     * one pass 0.
     */
    public SpinnerListBinding(Object obj, View view, Button button, TextView textView, LinearLayout linearLayout, ProgressBar progressBar, RecyclerView recyclerView, Spinner spinner, ToolbarBinding toolbarBinding) {
        super(obj, view, 1);
        this.actionButton = button;
        this.emptyText = textView;
        this.container = linearLayout;
        this.loadingBar = progressBar;
        this.itemList = recyclerView;
        this.filterSpinner = spinner;
        this.toolbar = toolbarBinding;
    }
}
