/*
 * Builds a view binding for the error layout. bind() checks that six required children exist under
 * the given view. It then wraps the view as a RelativeLayout root, or throws naming the first
 * child that is absent. The returned object keeps only the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import com.kddi.kdla.jp.R;

import androidx.viewbinding.ViewBinding;

public final class ErrorViewBinding implements ViewBinding {
   public final RelativeLayout rootView;

   public ErrorViewBinding(RelativeLayout rootView) {
      this.rootView = rootView;
   }

   // Checks that every required child view exists; the last checked id names the missing one.
   public static ErrorViewBinding bind(View view) {
      // For example, if error_text_view_body is absent, missingId was set to it just before its
      // lookup, so the exception names that id.
      int missingId = R.id.error_image_view;
      if (((ImageView)ViewBindings.findChildViewById(view, R.id.error_image_view)) != null) {
         // The cast assumes the view itself is a RelativeLayout; it is done only after the first
         // child has been found.
         RelativeLayout layout = (RelativeLayout)view;
         missingId = R.id.error_text_view;
         if (((TextView)ViewBindings.findChildViewById(view, R.id.error_text_view)) != null) {
            missingId = R.id.error_text_view_body;
            if (((TextView)ViewBindings.findChildViewById(view, R.id.error_text_view_body)) != null) {
               missingId = R.id.error_text_view_footer;
               if (((TextView)ViewBindings.findChildViewById(view, R.id.error_text_view_footer)) != null) {
                  missingId = R.id.fragment_base_layout_refresh;
                  if (((TextView)ViewBindings.findChildViewById(view, R.id.fragment_base_layout_refresh)) != null) {
                     missingId = R.id.fragment_base_layout_refresh_container;
                     if (((RelativeLayout)ViewBindings.findChildViewById(view, R.id.fragment_base_layout_refresh_container)) != null) {
                        // The children that were found are not kept; only the root layout is
                        // stored.
                        return new ErrorViewBinding(layout);
                     }
                  }
               }
            }
         }
      }

      // getResourceName() turns the id into its full package:type/name form for the message.
      throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
