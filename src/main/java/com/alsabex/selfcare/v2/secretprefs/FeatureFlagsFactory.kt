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
    inline fun <reified T> create(): T {
        val category = T::class.java.getAnnotation(Category::class.java)
        require(T::class.java.isInterface && category != null) {
            "Class ${T::class.java} is not an interface or lacks @Category annotation"
        }
        return Proxy.newProxyInstance(
            context.classLoader,
            arrayOf(T::class.java),
            FeatureFlagsInvocationHandler(FeatureFlagDataStore(context, category), T::class.java.simpleName)
        ) as T
    }
}
