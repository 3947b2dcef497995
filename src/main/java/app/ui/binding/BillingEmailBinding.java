package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;

import com.kddi.kdla.jp.R.ViewIds;

public final class BillingEmailBinding extends BillingEmailBindingBase {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(ViewIds.billing_header, 1);
      VIEW_IDS.put(ViewIds.billing_edit, 2);
      VIEW_IDS.put(ViewIds.email_text, 3);
   }

   public BillingEmailBinding(f_2 component, View root) {
      // Four slots: the LinearLayout root at 0, the header at 1, the edit icon at 2 and the email
      // at 3.
      Object[] views = ViewDataBinding.p(component, root, 4, null, VIEW_IDS);
      // The base takes the icon first, then the header and the email. The last two are both
      // TextViews, so their order must follow the base constructor.
      super(component, root, (ImageView)views[2], (TextView)views[1], (TextView)views[3]);
      ((LinearLayout)views[0]).setTag((Object)null);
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
         // Bit 1 is the only flag, and q() never sets any.
         this.mDirtyFlags = 1L;
      }

      this.u();
   }

   @Override
   public final boolean C(int variableId, Object value) {
      return true;
   }
}
