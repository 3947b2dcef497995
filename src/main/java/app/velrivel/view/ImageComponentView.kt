/*
 * Image view that is itself a component view. Binding loads the component's URL into this view
 * through Glide, with dontAnimate so the image appears without Glide's transition.
 */
package app.velrivel.view

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import app.dispatch2.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileImageComponent

class ImageComponentView(context: Context): AppCompatImageView(context, null, 0), ComponentView {
    override fun bind(component: AbsComponent, actionTypeController: ActionListener) {
        // Binding any other component type here throws ClassCastException.
        component as TileImageComponent
        (Glide.with(this) as GlideRequestManager)
                .load(component.data?.url)
                .dontAnimate()
                .into(this)
    }
}
