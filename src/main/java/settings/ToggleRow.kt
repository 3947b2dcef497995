package settings

/** A settings row with an on/off switch. */
interface ToggleRow {
    /** What the switch shows: whether it is on, and whether it can be changed now. */
    interface SwitchState {
        var isChecked: Boolean
        val isDisabled: Boolean
    }
}
