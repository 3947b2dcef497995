package com.alsabex.selfcare.v2.secretprefs

import android.content.Context
import com.alsabex.selfcare.AmApplication
import com.alsabex.selfcare.v2.secretprefs.annotations.Category
import java.lang.reflect.Proxy

/**
 * Where the flag proxies come from: their class loader and the context of their preferences.
 */
object FeatureFlagsFactory {
    val context: Context
        get() = AmApplication.AppAccessor.getContext()

    /**
     * The flags interface T as a proxy over the preferences of its @Category (the steps that the
     * callers of each flags interface repeat in place).
     */
    inline fun <reified T> create(): T = create(T::class.java)

    /** The same for a flags interface given as a class, such as a category accessor's return type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> create(type: Class<T>): T {
        val category = type.getAnnotation(Category::class.java)
        require(type.isInterface && category != null) {
            "Class $type is not an interface or lacks @Category annotation"
        }
        return Proxy.newProxyInstance(
            context.classLoader,
            arrayOf(type),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(context, category), type.simpleName)
        ) as T
    }
}
