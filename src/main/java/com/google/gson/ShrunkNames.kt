// Shrunk names of Gson classes, joined to the real classes.
package com.google.gson

typealias h_2 = JsonElement
typealias j_2 = JsonObject
typealias k_2 = Gson
