/*
 * BaseFragment2 calls these lifecycle hooks from matching fragment callbacks.
 */
package app.dream.mvp

interface BasePresenter {
    fun start()
    fun stop()
    fun destroy()
}
