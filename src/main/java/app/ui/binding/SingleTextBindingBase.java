/*
 * Holds a single TextView for a title row. inflate() wraps the inflated view in an anonymous
 * subclass that binds nothing.
 */
package app.ui.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.kddi.kdla.jp.R;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBindingBase extends ViewDataBinding {
   public static final int NO_ID = 0;
   public final TextView valueText;

   public SingleTextBindingBase(Object component, View root, TextView valueText) {
      super(component, root, 0);
      this.valueText = valueText;
   }

  /** The help list's title row (layout help_title_item): its text. */
  public static SingleTextBindingBase inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflater returns parent, so value_text is then searched for
    // across the whole parent.
    View root = inflater.inflate(R.layout.help_title_item, parent, attachToParent);
    // findViewById() leaves valueText null when no value_text child exists. The subclass never has
    // pending work and refuses every variable by returning false.
    return new SingleTextBindingBase(null, root, root.findViewById(R.id.value_text)) {
      @Override protected void executeBindings() {}
      @Override public boolean hasPendingBindings() { return false; }
      @Override public void invalidateAll() {}
      @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
      @Override public boolean setVariable(int variableId, Object value) { return false; }
    };
  }
}
