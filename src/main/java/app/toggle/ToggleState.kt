package app.toggle

/** A switch's state that UiTask's last case corrects: a checked switch that is locked goes off. */
interface ToggleState {
    var isChecked: Boolean
    val locked: Boolean
}
