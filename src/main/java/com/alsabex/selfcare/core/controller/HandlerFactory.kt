/*
 * Hands out one Handler per Type, each on its own started HandlerThread. The thread is created on
 * the first request and cached by the type's ordinal, and every handler logs the messages it
 * dispatches and handles.
 */
package com.alsabex.selfcare.core.controller

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.util.SparseArray
import logging.AppLogger

object HandlerFactory {

    enum class Type { COMMON, SYNC, DOWNLOAD }

    class LoggingHandler(looper: Looper) : Handler(looper) {
        override fun dispatchMessage(msg: Message) {
            AppLogger.info("dispatchMsg: " + msg)
            // For a message with no callback, the base dispatch calls handleMessage, so such
            // messages are logged twice.
            super.dispatchMessage(msg)
        }

        override fun handleMessage(msg: Message) {
            AppLogger.info("handleMsg: " + msg)
            super.handleMessage(msg)
        }
    }

    val handlers = SparseArray<LoggingHandler>(Type.values().size)

    fun getHandler(type: Type): Handler {
        var handler = handlers.get(type.ordinal)
        if (handler == null) {
            // Re-checking under the lock lets a thread that raced past the first null check return
            // the other thread's handler instead of starting a second thread.
            synchronized(handlers) {
                handler = handlers.get(type.ordinal)
                if (handler != null) return handler
                val handlerThread = HandlerThread("bus::thread::${type.name}")
                handlerThread.start()
                // getLooper blocks until the new thread has prepared its looper.
                val looper = handlerThread.looper
                handler = LoggingHandler(looper)
                handlers.put(type.ordinal, handler)
            }
        }
        return handler
    }
}
