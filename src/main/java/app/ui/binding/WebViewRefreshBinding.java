package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.f_2;
import androidx.lifecycle.m;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kddi.kdla.jp.R;
import com.kddi.kdla.jp.R.ViewIds;

/**
 * Binding for a RelativeLayout that holds an included toolbar, a SwipeRefreshLayout and a WebView.
 */
public final class WebViewRefreshBinding extends WebViewBinding {
   public static final ViewDataBinding.e INCLUDES;
   public static final SparseIntArray VIEW_IDS;
   public long mDirtyFlags = -1L;
   public final ToolbarBinding toolbar;

   static {
      INCLUDES = new ViewDataBinding.e(4);
      // The toolbar is included under slot 0 at slot 1. VIEW_IDS uses 2 and 3, so the slot numbers
      // must not overlap.
      INCLUDES.a(0, new int[]{1}, new int[]{R.layout.toolbar}, new String[]{"toolbar"});
      VIEW_IDS = new SparseIntArray();
      VIEW_IDS.put(ViewIds.srlRefresh, 2);
      VIEW_IDS.put(ViewIds.wvContent, 3);
   }

   public WebViewRefreshBinding(f_2 component, View root) {
      // Four slots: the root, the toolbar, the refresh layout and the web view.
      Object[] views = ViewDataBinding.p(component, root, 4, INCLUDES, VIEW_IDS);
      super(component, root, (SwipeRefreshLayout)views[2], (WebView)views[3]);
      // Assigned after super because the field belongs to this class, not the base.
      this.toolbar = (ToolbarBinding)views[1];
      if (this.toolbar != null) {
         this.toolbar.M = this;
      }

      ((RelativeLayout)views[0]).setTag((Object)null);
      root.setTag(ViewIds.dataBinding, this);
      // Called last, because n() calls into the toolbar assigned above.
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

      this.toolbar.i();
   }

   @Override
   public final boolean l() {
      synchronized(this) {
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      // Own bits are checked first, under the lock. The toolbar is asked only when they are clear.
      return this.toolbar.l();
   }

   @Override
   public final void n() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.toolbar.n();
      this.u();
   }

   @Override
   public final boolean C(int variableId, Object value) {
      return true;
   }

   @Override
   public final void x(m owner) {
      super.x(owner);
      this.toolbar.x(owner);
   }
}
