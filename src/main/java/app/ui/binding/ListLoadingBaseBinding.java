/*
 * Declares a data-binding base for a list screen that holds a RecyclerView, its container, a
 * progress bar and a nested ToolbarBinding, and inflates its layout through the library's shared
 * path with the default component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.kddi.kdla.jp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLoadingBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public final LinearLayout listContainer;

    public final ProgressBar progressBar;

    public final app.ui.binding.ToolbarBinding stateBinding;

    static {
        DEFAULT_VALUE = 0;
    }

    public ListLoadingBaseBinding(Object _bindingComponent, View _root
            , RecyclerView recyclerView, LinearLayout listContainer, ProgressBar progressBar
            , ToolbarBinding stateBinding) {
        // The 1 makes ViewDataBinding reserve one local observable field slot for a subclass to
        // track, while every other base in this package passes 0.
        super(_bindingComponent, _root, 1);
        this.recyclerView = recyclerView;
        this.listContainer = listContainer;
        this.progressBar = progressBar;
        this.stateBinding = stateBinding;
    }

  public static ListLoadingBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // If the binding class generated for this layout does not extend this class, the cast on
    // return throws ClassCastException.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_bill_history, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }
}
