/*
 * Binds a row with a text value and a check image. mapBindings() fills a three-slot array, and the
 * private constructor hands the image, the root LinearLayout and the text to the base class, then
 * clears the container's tag. No variable is bound, so the dirty flag only tracks invalidateAll()
 * until executeBindings() runs.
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

public final class CheckableValueRowBinding extends CheckableValueRowBindingBase {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.text_value, 1);
      VIEW_IDS.put(R.id.check, 2);
   }

   public CheckableValueRowBinding(DataBindingComponent component, View root) {
      // 3 slots: the root in slot 0, text_value in slot 1 and check in slot 2.
      this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, VIEW_IDS));
   }

   private CheckableValueRowBinding(DataBindingComponent component, View root, Object[] views) {
      // The base constructor takes root first and component last. Slot 0, the root layout, becomes
      // container.
      super(root, (ImageView)views[2], (LinearLayout)views[0], (TextView)views[1], component);
      // Runs after super() has stored the fields, so container refers to the root LinearLayout
      // whose tag is cleared.
      this.container.setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public final void executeBindings() {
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
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
