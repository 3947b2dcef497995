/*
 * Binds a card row made of an icon, a title and the card that holds them. inflate() builds the row
 * from its layout, adds it to the parent only when asked, and wraps it in SectionRow. SectionRow
 * binds no expressions; its only state is a dirty flag that starts set and is cleared by
 * executeBindings().
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kddi.kdla.jp.R;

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

    /** A FAQ section row (R.layout.row_sections_list_layout): its card, icon and title. */
    public static CardIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the root by hand: inflating with attach set to true returns
        // the parent, whereas this way the row root itself is always what SectionRow receives.
        View root = inflater.inflate(R.layout.row_sections_list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new SectionRow(root);
    }

    /** The row binds no expression: it only holds its views. */
    private static final class SectionRow extends CardIconBinding {
        /**
         * Every bit starts set, so hasPendingBindings() is true before the first
         * executeBindings().
         */
        private long dirtyFlags = -1L;

        SectionRow(View root) {
            super(root, root.findViewById(R.id.icon_view), root.findViewById(R.id.title_view),
                    root.findViewById(R.id.card_view), (DataBindingComponent) null);
            // Tagging the root under R.id.dataBinding lets this binding be found again from the
            // view.
            root.setTag(R.id.dataBinding, this);
            // Called last, after the tag is set, so the first rebind is requested on a fully built
            // binding.
            invalidateAll();
        }

        @Override
        public boolean setVariable(int variableId, Object value) {
            return false;
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            synchronized (this) {
                // Clearing under the lock pairs with the locked reads in hasPendingBindings() and
                // the locked write in invalidateAll().
                dirtyFlags = 0L;
            }
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized (this) {
                return dirtyFlags != 0L;
            }
        }

        @Override
        public void invalidateAll() {
            synchronized (this) {
                dirtyFlags = 1L;
            }
            requestRebind();
        }
    }
}
