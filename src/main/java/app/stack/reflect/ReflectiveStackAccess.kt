/*
 * Holds an EMPTY set of three null Method references, plus a mutable cachedMethods slot that
 * starts as null.
 */
package app.stack.reflect

import java.lang.reflect.Method

/**
 * Holder for reflectively looked-up methods
 *
 */
object ReflectiveStackAccess {
    val EMPTY = MethodSet(null, null, null)
    var cachedMethods: MethodSet? = null

    class MethodSet(val callerMethod: Method?,
                    val frameMethod: Method?,
                    val depthMethod: Method?)
}
