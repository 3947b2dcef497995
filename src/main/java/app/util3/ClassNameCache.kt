/*
 * Caches each class's JVM name in a shared concurrent map, computing it on first request.
 */
package app.util3

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

val cache = ConcurrentHashMap<KClass<*>, String>()

fun KClass<*>.getCachedName(): String =
  cache.getOrPut(this) { this.java.name }
