/*
 * A java.util.logging Logger with a fixed name and no resource bundle.
 */
package app.logging

import java.util.logging.Logger

class RollingFileLogger : Logger("RollingFileBuilder", null) {}
