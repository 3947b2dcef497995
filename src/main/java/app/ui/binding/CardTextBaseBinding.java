package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds a card and its text view, both final and stored exactly as passed.
 */
public abstract class CardTextBaseBinding extends ViewDataBinding {
    /**
     * Always 0, set in the static block.
     */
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
}
