/*
 * Common contract for views that draw a component and pass its actions on.
 */
package app.velrivel.view

import app.dispatch2.ActionListener
import com.alsabex.selfcare.noncircles.ui.velrivel.model.component.AbsComponent

interface ComponentView {
    fun bind(component: AbsComponent, actionTypeController: ActionListener)
}
