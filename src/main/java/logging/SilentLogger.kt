/*
 * Logger with a NONE threshold, so isEnabled is false for every level declared before NONE.
 */
package logging

import org.koin.core.logger.Level

class SilentLogger : Logger2(Level.NONE) {
	override fun print(level: Level, msg: String) {}
}
