/*
 * A Runnable bound to a PortInFormView, whose run has an empty body.
 */
package app.portin.form

class PortInFormRunnable(private val owner: PortInFormView) : Runnable {
        override fun run() {
        }
    }
