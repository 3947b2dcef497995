/*
 * Pushes selected, enabled and visible states to whatever implements it.
 */
package app.circles.tracking

interface ToggleListener {

    fun setSelected(selected: Boolean)

    fun setEnabled(enabled: Boolean)

    fun setVisible(visible: Boolean)
}
