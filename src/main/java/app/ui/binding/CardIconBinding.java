package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of an icon card. Passes 0 to super, like the other bindings here that hold no
 * included binding.
 */
public abstract class CardIconBinding extends ViewDataBinding {
    public static final int sDefaultIndex = 0;
    public final ImageView iconView;
    public final CardView cardView;
    public final TextView titleView;

    public CardIconBinding(View view, ImageView imageView, TextView textView, CardView cardView, Object obj) {
        super(obj, view, 0);
        this.iconView = imageView;
        this.cardView = cardView;
        this.titleView = textView;
    }
}
