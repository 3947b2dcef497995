package listeners

/**
 * A dialog button's action that the shrinker merged into one class by kind; kind 1 is the "no"
 * button of the logout prompt (UiActionRunnable's last kind), which does nothing beyond closing
 * the dialog.
 */
class DialogButtonAction(val kind: Int) : Runnable {
    override fun run() {
    }
}
