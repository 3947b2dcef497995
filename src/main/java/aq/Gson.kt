// Shrunk names of Gson's annotations, joined to the real classes.
package aq

typealias a_2 = com.google.gson.annotations.JsonAdapter
typealias b = com.google.gson.annotations.SerializedName
typealias b_2 = com.google.gson.annotations.SerializedName
