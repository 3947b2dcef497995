/*
 * Plain holder exposing one Android Application instance as a read-only property.
 */
package app.viewmodel2

import android.app.Application

class ApplicationHolder(
    val application: Application
)
