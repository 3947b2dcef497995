/*
 * Holds six views of a completion step layout for a binding subclass: a title, a subtitle, an
 * icon, two buttons and the container, plus one mutable flag.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CompletionStepBindingBase extends ViewDataBinding {
   public final Button primaryButton;
   public final ConstraintLayout container;
   public final ImageView iconImage;
   public final Button secondaryButton;
   public final TextView subtitleText;
   public final TextView titleText;
   /**
    * Neither final nor set in the constructor, so it starts false until some caller assigns it.
    */
   public boolean hasCompleted;

   public CompletionStepBindingBase(Object component, View root, Button primaryButton, TextView titleText, ImageView iconImage, Button secondaryButton, TextView subtitleText, ConstraintLayout container) {
      // Zero observed local fields; the constructor only stores the views it is given.
      super(component, root, 0);
      this.primaryButton = primaryButton;
      this.titleText = titleText;
      this.iconImage = iconImage;
      this.secondaryButton = secondaryButton;
      this.subtitleText = subtitleText;
      this.container = container;
   }
}
