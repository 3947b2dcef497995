/*
 * Pairs the Application with a shared read-write lock for callers.
 */
package app.storage

import android.app.Application
import java.util.concurrent.locks.ReentrantReadWriteLock

class AppHolder(val app: Application) {

    val lock = ReentrantReadWriteLock()
}
