/*
 * Binds the billing e-mail row. The constructor maps the root and three id-tagged children into a
 * four-slot array and hands the header, edit icon and e-mail text to the base class. It then tags
 * the root and marks the binding dirty. No variable or observed field exists, so executeBindings()
 * only clears the flag that invalidateAll() set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class BillingEmailBinding extends BillingEmailBindingBase {
   /**
    * Maps each child view id to its slot in the array that mapBindings() returns; slot 0 is left
    * for the root layout.
    */
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.billing_header, 1);
      VIEW_IDS.put(R.id.billing_edit, 2);
      VIEW_IDS.put(R.id.email_text, 3);
   }

   public BillingEmailBinding(DataBindingComponent component, View root) {
      // 4 is the slot count: the root in slot 0 plus the three ids in slots 1 to 3, so
      // billing_edit in slot 2 becomes the edit icon.
      Object[] views = ViewDataBinding.mapBindings(component, root, 4, null, VIEW_IDS);
      super(component, root, (ImageView)views[2], (TextView)views[1], (TextView)views[3]);
      ((LinearLayout)views[0]).setTag((Object)null);
      // Stores this binding on the root view under the data binding tag key, where the library can
      // look it up again from the view.
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
      // Nothing is bound, so clearing the flags is the only work, and it makes
      // hasPendingBindings() return false afterwards.
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void invalidateAll() {
      synchronized(this) {
         // Bit 1 is the only flag, and onFieldChange() never sets any.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
