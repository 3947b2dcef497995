/*
 * The view receives its presenter and is handed failures as a Throwable.
 */
package app.dream.mvp

interface BaseView<T : BasePresenter> {
    fun showError(throwable: Throwable)
    fun setPresenter(presenter: T)
}
