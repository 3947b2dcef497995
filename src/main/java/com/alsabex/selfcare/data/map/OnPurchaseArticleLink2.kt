/*
 * Logs the thrown value it receives at debug level, after casting it to Throwable.
 */
package com.alsabex.selfcare.data.map

import logging.AppLogger

class OnPurchaseArticleLink2 : Function1<Any?, Unit> {
    override fun invoke(throwable: Any?) {
        AppLogger.d(throwable as Throwable)
    }
}
