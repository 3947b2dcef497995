/*
 * Ensures the cache directory exists, logging only when it is newly created.
 */
package app.cache

import java.io.File
import logging.AppLogger

class CacheDir(@JvmField val dir:File){
    init{
        if(dir.mkdirs()){
            AppLogger.log("initializing cache dir: ${dir.path}")
        }
    }
}
