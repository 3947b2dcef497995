package app.analytics4

/**
 * Runs when the user acts on a tooltip or prompt. Callers call onAction; an implementer overrides
 * the one step it takes (acting, confirming, dismissing or marking the tooltip shown), and
 * onAction reaches it through the steps before it.
 */
interface ActionCallback {
    fun onAction() = onConfirm()
    fun onConfirm() = onDismiss()
    fun onDismiss() = setTooltipShown()
    fun setTooltipShown() {}
}
