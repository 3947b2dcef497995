/*
 * Binds the usage logs card. Slots 1 to 4 come from VIEW_IDS, and slot 0 is the root
 * ConstraintLayout. The title text, the open-screen ConstraintLayout and the info title go to
 * UsageLogsBindingBase, and the card's LinearLayout is cast only into a local. With no variables,
 * the dirty flag goes from 1 after invalidateAll() to 0 after executeBindings().
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.kddi.kdla.jp.R;

public final class UsageLogsCardBinding extends UsageLogsBindingBase {
   public static final SparseIntArray VIEW_IDS;
   /**
    * Starts at -1 (all bits set). The call to invalidateAll() in the constructor replaces it with 1.
    */
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.card_layout, 1);
      VIEW_IDS.put(R.id.bill_summary_email_card_view_title, 2);
      VIEW_IDS.put(R.id.cl_open_usage_logs_screen, 3);
      VIEW_IDS.put(R.id.tv_info_title, 4);
   }

   public UsageLogsCardBinding(DataBindingComponent component, View root) {
      // 5 slots: the root in slot 0 and four ids in slots 1 to 4.
      this(component, root, ViewDataBinding.mapBindings(component, root, 5, null, VIEW_IDS));
   }

   private UsageLogsCardBinding(DataBindingComponent component, View root, Object[] views) {
      // Slot 2 is bill_summary_email_card_view_title, 3 is cl_open_usage_logs_screen and 4 is
      // tv_info_title.
      super(component, root, (TextView)views[2], (ConstraintLayout)views[3], (TextView)views[4]);
      // Slot 2 is read again as a local; the parent already holds the same view.
      TextView titleView = (TextView)views[2];
      LinearLayout cardLayout = (LinearLayout)views[1];
      ((ConstraintLayout)views[0]).setTag((Object)null);
      root.setTag(R.id.dataBinding, this);
      this.invalidateAll();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // No observed fields, so no change is ever reported.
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
         // True from construction until the first executeBindings(), because the constructor
         // leaves the flag at 1.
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
