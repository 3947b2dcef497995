/*
 * Exposes a card and its text view as fields of a data-binding base, and builds one directly in
 * inflate(). It inflates the layout, looks the two views up by id and wraps them in an anonymous
 * subclass that has no variables, never reports pending bindings and does nothing on rebind.
 */
package app.ui.binding;

import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.kddi.kdla.jp.R;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    public final CardView cardView;

    public final TextView cardText;

    static {
        DEFAULT_VALUE = 0;
    }

    public CardTextBaseBinding(Object _bindingComponent, View _root
            , CardView cardView, TextView cardText) {
        super(_bindingComponent, _root, 0);
        this.cardView = cardView;
        this.cardText = cardText;
    }

  /** The help list's support row (layout help_support_card): the card and its text. */
  public static CardTextBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.help_support_card, parent, attachToParent);
    // No binding component is passed, and each field is looked up under the view that inflate
    // returned, so an id not found there leaves that field null.
    return new CardTextBaseBinding(null, root, root.findViewById(R.id.card_view), root.findViewById(R.id.card_text)) {
      @Override protected void executeBindings() {}
      @Override public boolean hasPendingBindings() { return false; }
      @Override public void invalidateAll() {}
      @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
      @Override public boolean setVariable(int variableId, Object value) { return false; }
    };
  }
}
