package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract card holder. Its fields are final and set once by the constructor.
 */
public abstract class CardBinding extends ViewDataBinding {
  public static final int UNSET;

  public final CardView cardContainer;

  public final TextView primaryText;

  public final TextView secondaryText;

  static {
    UNSET = 0;
  }

  /**
   * Both texts are TextViews, so swapping them compiles but shows the texts swapped.
   */
  public CardBinding(Object _bindingComponent, View _root,
      CardView cardContainer, TextView primaryText, TextView secondaryText) {
    super(_bindingComponent, _root, 0);
    this.cardContainer = cardContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }
}
