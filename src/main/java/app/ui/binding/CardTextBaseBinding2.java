/*
 * Base binding holding a card view and its label text view; the 0 passed to ViewDataBinding means
 * no observable fields are tracked.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

public abstract class CardTextBaseBinding2 extends ViewDataBinding {
	public final CardView cardView;

	public final TextView labelView;
	
	public static final int includeIndex = 0;
	
	public CardTextBaseBinding2(View rootView, TextView label, CardView card, Object obj) {
		super(obj, rootView, 0);
		this.cardView = card;
		this.labelView = label;
	}
}
