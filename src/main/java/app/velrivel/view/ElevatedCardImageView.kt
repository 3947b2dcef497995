/*
 * Card view with a title and an image. Binding sets the title from the component data and loads
 * the component's image URL into the image view through Glide.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.dispatch2.ActionListener
import com.bumptech.glide.Glide
import com.alsabex.selfcare.core.di.GlideRequestManager
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileElevatedCardImageComponent
import com.kddi.kdla.jp.R

class ElevatedCardImageView(context: Context): FrameLayout(context, null, 0), ComponentView {

    val title: TextView
    val image: ImageView

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_quilt_component_elevated_card_image, this, true)
        title = findViewById(zendesk.chat.R.id.title)
        image = findViewById(zendesk.chat.R.id.image)
    }

    override fun bind(component: AbsComponent, actionTypeController: ActionListener) {
        // Binding any other component type here throws ClassCastException.
        component as TileElevatedCardImageComponent
        // With null data the title gets null text, and the image load below receives a null URL.
        title.text = component.data?.title
        (Glide.with(this) as GlideRequestManager)
                .load(component.data?.imageUrl)
                .into(image)
    }
}
