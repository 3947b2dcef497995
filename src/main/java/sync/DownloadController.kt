package sync

import android.os.Handler
import app.handler.HandlerTarget

/** The avatar's download cache behind the download Handler: each call runs on that Handler's thread. */
class DownloadController(handler: Handler, private val cache: DownloadCache) : HandlerTarget(cache, handler) {

    fun reload() = post { cache.reload() }

    fun onAvatarCleared() = post { cache.onAvatarCleared() }
}
