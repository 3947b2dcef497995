package sync

import android.os.Handler
import app.handler.HandlerTarget

/** The notifications' store behind the sync Handler. */
class SyncController(handler: Handler, val repository: NotificationRepository) : HandlerTarget(repository, handler)
