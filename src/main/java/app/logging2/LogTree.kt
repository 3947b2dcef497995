package app.logging2

import logging.AppLogger

/**
 * Tree whose log override is empty, so planting it drops output.
 */
class LogTree : AppLogger.Tree() {
    // Discards every log entry.
    override fun log(tag: String?, priority: Int, message: String, t: Throwable?) {
    }

}
