package app.dream.mvp

/**
 * The presenter a BaseFragment2 holds before setPresenter gives it its own: its lifecycle calls
 * have nothing to act on.
 */
object NullPresenter : BasePresenter {
    override fun start() = Unit

    override fun stop() = Unit

    override fun destroy() = Unit
}
