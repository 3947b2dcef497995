/*
 * Joins a directory and a file-name pattern into one path, then builds a RollingFileTree that
 * writes through a new logger to a rotating FileHandler. Set dir before calling build. FileHandler
 * fills in the pattern's %g, which gives at most fileLimit files of about sizeLimit bytes each.
 */
package app.logging

import app.logging3.LogFormatter
import java.io.IOException
import java.util.logging.FileHandler
import java.util.logging.Level

data class LogFileBuilder(
    val filename: String = "ccl%g.log",
    var dir: String? = null,
    var priority: Int = 0,
    val sizeLimit: Int = 500000, // 500K
    val fileLimit: Int = 3,
    val appendToFile: Boolean = true,
) {

    @Throws(NullPointerException::class, IOException::class)
    fun build(): RollingFileTree {

        val logDirectory = this.dir ?: throw NullPointerException("Dir cannot be null")

        val parts = arrayOf(logDirectory, filename)

        val fullPath = StringBuilder()

        var addedSlash = false

        // Each part is trimmed of spaces and control characters, then joined with exactly one
        // slash. For example, a dir of "/data/logs/" or "/data/logs" with "ccl%g.log" both give
        // "/data/logs/ccl%g.log". A leading slash on the name is dropped when the dir already ends
        // in one.
        parts.forEach { template ->
            //trim
            val part = template.trim { it <= ' ' }
            when {
                fullPath.isEmpty() -> {
                    //part goes as is
                    fullPath.append(part)
                }

                part.isNotEmpty() -> when (addedSlash) {
                    true -> fullPath.append(
                        when {
                            part.startsWith("/") -> when {
                                part.length > 1 -> part.substring(1)
                                else -> ""
                            }

                            else -> part
                        }
                    )

                    false -> when {
                        part.startsWith("/") -> fullPath.append(part)
                        else -> fullPath.append("/").append(part)
                    }
                }
            }

            addedSlash = part.endsWith("/")
        }

        val postFix = "$fullPath"

        val logger = RollingFileLogger()
        logger.level = Level.ALL

        val handler =
            if (logger.handlers.isEmpty()) {
                val fileHandler =
                    FileHandler(postFix, sizeLimit, fileLimit, appendToFile)
                fileHandler.formatter = LogFormatter()
                logger.addHandler(fileHandler)
                fileHandler
            } else {
                logger.handlers[0] as FileHandler
            }

        logger.useParentHandlers = false

        return RollingFileTree(logger, handler, postFix, fileLimit)
    }

    override fun toString(): String =
        "Builder(filename=$filename, dir=$dir, priority=$priority, sizeLimit=$sizeLimit, fileLimit=$fileLimit, appendToFile=$appendToFile)"
}
