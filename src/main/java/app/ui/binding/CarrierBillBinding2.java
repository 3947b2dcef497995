/*
 * Binds the carrier bill section. The public constructor runs mapBindings() and forwards the
 * six-slot array to a private constructor. That constructor passes the charges amount and header
 * texts to CarrierBillBinding and keeps the title row, action icon and charges list only as
 * locals. invalidateAll() marks one dirty bit and requests a rebind, and executeBindings() clears
 * it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.kddi.kdla.jp.R;

public final class CarrierBillBinding2 extends CarrierBillBinding {
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;

   static {
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(R.id.carrier_bill_title_item, 1);
      VIEW_IDS.put(R.id.tv_carrier_bill_charges_header, 2);
      VIEW_IDS.put(R.id.tv_carrier_bill_charges_amount, 3);
      VIEW_IDS.put(R.id.carrier_bill_action_view, 4);
      VIEW_IDS.put(R.id.carrier_bill_charges_list, 5);
   }

   public CarrierBillBinding2(DataBindingComponent component, View root) {
      // Going through this(...) lets the mapped array be computed before super() runs in the
      // private constructor; 6 is the root plus five ids.
      this(component, root, ViewDataBinding.mapBindings(component, root, 6, null, VIEW_IDS));
   }

   private CarrierBillBinding2(DataBindingComponent component, View root, Object[] views) {
      // Per VIEW_IDS, slot 3 is tv_carrier_bill_charges_amount and slot 2 is
      // tv_carrier_bill_charges_header.
      super(component, root, (TextView)views[3], (TextView)views[2]);
      ImageView actionView = (ImageView)views[4];
      RecyclerView chargesList = (RecyclerView)views[5];
      RelativeLayout titleItem = (RelativeLayout)views[1];
      ((LinearLayout)views[0]).setTag((Object)null);
      // Tags the root with this binding so it can be found from the view later.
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
         // Plain assignment rather than OR, so any earlier value, including the initial -1,
         // becomes 1.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean setVariable(int variableId, Object value) {
      return true;
   }
}
