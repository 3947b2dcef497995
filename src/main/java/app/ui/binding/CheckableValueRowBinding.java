package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.kddi.kdla.jp.R.ViewIds;

public final class CheckableValueRowBinding extends CheckableValueRowBindingBase {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(ViewIds.text_value, 1);
      VIEW_IDS.put(ViewIds.check, 2);
   }

   public CheckableValueRowBinding(f_2 component, View root) {
      // Three slots: the root at 0, the text at 1 and the check icon at 2.
      Object[] views = ViewDataBinding.p(component, root, 3, null, VIEW_IDS);
      // The root slot is passed as container, so container is the root LinearLayout.
      super(root, (ImageView)views[2], (LinearLayout)views[0], (TextView)views[1], component);
      // Reads the field that super has just assigned, so this line must come after that call.
      this.container.setTag((Object)null);
      root.setTag(ViewIds.dataBinding, this);
      this.n();
   }

   @Override
   public final boolean q(int localFieldId, int fieldId, Object object) {
      return false;
   }

   @Override
   public final void h() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public final boolean l() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public final void n() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.u();
   }

   @Override
   public final boolean C(int variableId, Object value) {
      return true;
   }
}
