package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base that holds one RecyclerView, set once in the constructor.
 */
public abstract class RecyclerBindingBase extends ViewDataBinding {
   public static final int NO_ID = 0;
   public final RecyclerView recyclerView;

   public RecyclerBindingBase(Object component, View root, RecyclerView recyclerView) {
      super(component, root, 0);
      this.recyclerView = recyclerView;
   }
}
