/*
 * Holds the RecyclerView of a list layout. Its inflate() builds an instance straight from the
 * inflated view rather than through the data binding library's mapping.
 */
package app.ui.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.kddi.kdla.jp.R;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {
   public static final int NO_ID = 0;
   public final RecyclerView recyclerView;

   public RecyclerBindingBase(Object component, View root, RecyclerView recyclerView) {
      super(component, root, 0);
      this.recyclerView = recyclerView;
   }

  /** The help list's FAQ row (layout help_dynamic_faqs_list): its nested list. */
  public static RecyclerBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater returns parent rather than the new layout root,
    // so the lookup below then searches the whole parent.
    View root = inflater.inflate(R.layout.help_dynamic_faqs_list, parent, attachToParent);
    // The recycler is found with findViewById(), so it is null when no recycler_view child exists.
    // The anonymous subclass never has pending work, refuses every variable by returning false,
    // and its invalidateAll() requests no rebind.
    return new RecyclerBindingBase(null, root, root.findViewById(R.id.recycler_view)) {
      @Override protected void executeBindings() {}
      @Override public boolean hasPendingBindings() { return false; }
      @Override public void invalidateAll() {}
      @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
      @Override public boolean setVariable(int variableId, Object value) { return false; }
    };
  }
}
