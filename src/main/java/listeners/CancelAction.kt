package listeners

/**
 * A dialog button's action that the shrinker merged into one class by kind; kind 0 is the cancel
 * button of the pre-browser prompt (onboarding ActionClickListener 7), which does nothing beyond
 * closing the dialog.
 */
class CancelAction(val kind: Int) : Runnable {
    override fun run() {
    }
}
