package com.alsabex.api.gson

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.annotations.Expose

/** Leaves out of the JSON the fields the models mark as local only: @Exclude and @Expose. */
class AppExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean =
        f.getAnnotation(Exclude::class.java) != null || f.getAnnotation(Expose::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
