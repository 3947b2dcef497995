/*
 * Shows one TooltipRequest; dismissCallback lets the manager advance its queue.
 */
package app.analytics4

interface TooltipCallback {
    fun show(request: TooltipRequest, dismissCallback: Runnable?)
}
