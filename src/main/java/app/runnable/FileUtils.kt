/*
 * Moves source to target with Files.move, passing the options through and returning its path.
 */
package app.runnable

import java.nio.file.CopyOption
import java.nio.file.Files
import java.nio.file.Path

object FileUtils {
    @JvmStatic
    fun move(source: Path, target: Path, vararg options: CopyOption): Path = Files.move(source, target, *options)
}
