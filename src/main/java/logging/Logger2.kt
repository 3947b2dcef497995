/*
 * Logger base class that passes messages to print only when isEnabled finds the configured
 * threshold at or below the message level.
 */
package logging

import org.koin.core.logger.Level

abstract class Logger2(val level: Level) {
	abstract fun print(level: Level, msg: String)

	fun debug(msg: String) {
		log(Level.DEBUG, msg)
	}

	fun isEnabled(lvl: Level): Boolean {
		val invoke: Int = level.compareTo(lvl)
		return invoke <= 0
	}

	fun log(lvl: Level, msg: String) {
		if (isEnabled(lvl)) {
			print(lvl, msg)
		}
	}
}
