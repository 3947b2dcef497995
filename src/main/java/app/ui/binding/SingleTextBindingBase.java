package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base that holds a single TextView, set once in the constructor.
 */
public abstract class SingleTextBindingBase extends ViewDataBinding {
   public static final int NO_ID = 0;
   public final TextView valueText;

   public SingleTextBindingBase(Object component, View root, TextView valueText) {
      super(component, root, 0);
      this.valueText = valueText;
   }
}
