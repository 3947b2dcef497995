package app.analytics2

import io.reactivex.CompletableObserver
import io.reactivex.disposables.Disposable
import logging.AppLogger

/** Observes an analytics call that completes without a value: its end or failure is logged. */
class ArticleCompletableObserver : CompletableObserver {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        AppLogger.tag("AnalyticsManagerCommon").debug("tracked")
    }

    override fun onError(e: Throwable) {
        AppLogger.tag("AnalyticsManagerCommon").logError(e)
    }
}
