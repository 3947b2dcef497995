/*
 * Inflates a layout with a right-hand icon into this frame. Binding shows the component's icon and
 * sends clicks on the whole view, not just the icon, to a ClickHandler built from the action
 * listener and the component.
 */
package app.velrivel.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.dispatch2.ActionListener
import com.alsabex.quilt.adapter.cadapters.ClickHandler
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.TileActionIconRightComponent
import com.kddi.kdla.jp.R
import com.alsabex.quilt.utils.DrawableIcons

class ActionIconRightView(context: Context)
    : FrameLayout(context, null, 0), ComponentView {
    companion object {
        const val viewType: Int = 0
    }

    val icon: ImageView

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.layout_quilt_component_action_icon_right, this, true)
        icon = findViewById(zendesk.chat.R.id.icon)
    }

    override fun bind(component: AbsComponent, actionTypeController: ActionListener) {
        // Any other component type makes this cast throw ClassCastException, so callers must pair
        // this view with TileActionIconRightComponent.
        component as TileActionIconRightComponent
        val data = component.data
        // A null or unmapped icon name falls back to resource id 0 instead of failing the lookup.
        val iconId = DrawableIcons.iconIds[data?.icon] ?: 0
        icon.setImageResource(iconId)
        setOnClickListener(ClickHandler(actionTypeController, 11, component))
    }
}
