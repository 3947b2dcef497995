/*
 * Serializes one object into app-private storage and reads it back. Both directions take the write
 * lock of one shared ReentrantReadWriteLock, so within this process a read and a write never
 * overlap. readCache always opens dashboard.txt, so it returns what writeCache stored only when
 * that name was passed as fileName.
 */
package com.alsabex.selfcare.util

import android.content.Context
import com.alsabex.selfcare.AmApplication
import java.io.FileInputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.nio.channels.FileChannel
import java.util.concurrent.locks.ReentrantReadWriteLock

public object CacheFiles {
    public val fileStore = FileStore()

    /**
     * Shared by both FileStore methods, and only its write lock is ever taken.
     */
    private val cacheLock = ReentrantReadWriteLock()

    public class FileStore {
        public fun readCache(application: AmApplication): Serializable? {
            val cacheLock = CacheFiles.cacheLock
            // The lock is taken before the try, so the unlock in finally always pairs with a lock
            // that succeeded.
            cacheLock.writeLock().lock()

            var savedResponse: Serializable? = null

            var fileInputStream: FileInputStream? = null
            var objectInputStream: ObjectInputStream? = null
            var fileChannel: FileChannel? = null
            try {
                fileInputStream = application.openFileInput("dashboard.txt")
                val f = fileInputStream!!
                fileChannel = f.channel
                // Shared lock on the whole file while reading
                fileChannel.tryLock(0, Long.MAX_VALUE, true)
                objectInputStream = ObjectInputStream(f)
                // A missing file raises FileNotFoundException, which is an IOException, so the
                // method returns null. A stored class that cannot be resolved raises
                // ClassNotFoundException and also gives null.
                savedResponse = objectInputStream.readObject() as Serializable?
            } catch (e3: IOException) {
                e3.printStackTrace()
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } finally {
                val cacheLock = CacheFiles.cacheLock
                // The lock is released before the streams close, and a failure while closing only
                // prints a stack trace.
                cacheLock.writeLock().unlock()

                try {
                    objectInputStream?.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }

                try {
                    fileInputStream?.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }

                try {
                    fileChannel?.close()
                } catch (e4: IOException) {
                    e4.printStackTrace()
                }

            }
            return savedResponse
        }

        public fun writeCache(application: AmApplication, serializable: Serializable, fileName: String?) {
            val cacheLock = CacheFiles.cacheLock
            cacheLock.writeLock().lock()

            try {
                // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
                val fileOutputStream = application.openFileOutput(fileName, Context.MODE_PRIVATE)
                fileOutputStream.use {
                    val objectOutputStream = ObjectOutputStream(fileOutputStream)
                    // The nested use blocks close the object stream and then the file stream, even
                    // if writeObject throws.
                    objectOutputStream.use {
                        objectOutputStream.writeObject(serializable)
                    }
                }
            } catch (e5: IOException) {
                e5.printStackTrace()
            } finally {
                val cacheLock = CacheFiles.cacheLock
                cacheLock.writeLock().unlock()
            }
        }
    }

}
