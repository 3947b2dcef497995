/*
 * Holds the check image, container and text views of a checkable value row for a binding subclass;
 * it observes no fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class CheckableValueRowBindingBase extends ViewDataBinding {
   public final ImageView checkImage;
   public final LinearLayout container;
   public final TextView textValue;

   public CheckableValueRowBindingBase(View root, ImageView checkImage, LinearLayout container, TextView textValue, Object component) {
      // The component, taken as the last parameter, is passed first to ViewDataBinding with zero
      // observed local fields.
      super(component, root, 0);
      this.checkImage = checkImage;
      this.container = container;
      this.textValue = textValue;
   }
}
