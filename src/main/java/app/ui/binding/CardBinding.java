/*
 * Holds a card view and two text views for one row on top of the data binding base class. The
 * static inflate method inflates the row and finds the three views by id. It wraps them in an
 * anonymous subclass whose binding hooks do nothing, so the object only carries view references
 * and never has pending work.
 */
package app.ui.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.kddi.kdla.jp.R;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardBinding extends ViewDataBinding {
  public static final int UNSET;

  public final CardView cardContainer;

  public final TextView primaryText;

  public final TextView secondaryText;

  static {
    UNSET = 0;
  }

  public CardBinding(Object _bindingComponent, View _root,
      CardView cardContainer, TextView primaryText, TextView secondaryText) {
    // Passing zero local fields means no observable object is ever registered for this binding.
    super(_bindingComponent, _root, 0);
    this.cardContainer = cardContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /** The help list's contact-us row (layout help_contact_us_card): the card and its two texts. */
  public static CardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_contact_us_card, parent, attachToParent);
    // findViewById yields null for an id the layout lacks, and that null is stored in the field as
    // is.
    return new CardBinding(null, root, root.findViewById(R.id.card_container), root.findViewById(R.id.primary_text), root.findViewById(R.id.secondary_text)) {
      @Override protected void executeBindings() {}
      @Override public boolean hasPendingBindings() { return false; }
      @Override public void invalidateAll() {}
      @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
      @Override public boolean setVariable(int variableId, Object value) { return false; }
    };
  }
}
