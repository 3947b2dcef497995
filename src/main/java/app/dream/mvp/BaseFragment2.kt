/*
 * The fragment base keeps the presenter given through setPresenter and passes onStart, onStop and
 * onDestroy to it after each superclass call.
 */
package app.dream.mvp

import com.alsabex.selfcare.ui.fragment.BaseFragment

abstract class BaseFragment2<T : BasePresenter> : BaseFragment(), BaseView<T> {

    /**
     * Starts as NullPresenter through an unchecked cast until setPresenter runs.
     */
    @JvmField
    var presenter: T = NullPresenter as T

    final override fun setPresenter(presenter: T) {
        this.presenter = presenter
    }

    final override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
    }

    final override fun onStart() {
        super.onStart()
        presenter.start()
    }

    final override fun onStop() {
        super.onStop()
        presenter.stop()
    }
}
