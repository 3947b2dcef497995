package compat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat

/** Registers a receiver with the export flag that newer Android versions require. */
object ReceiverCompat {
    @JvmStatic
    fun registerReceiver(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        permission: String?,
        flags: Int
    ) = ContextCompat.registerReceiver(context, receiver, filter, permission, null, flags)
}
