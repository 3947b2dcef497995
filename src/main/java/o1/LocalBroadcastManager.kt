// Shrunk name of AndroidX LocalBroadcastManager, joined to the real class.
package o1

typealias a_2 = androidx.localbroadcastmanager.content.LocalBroadcastManager
