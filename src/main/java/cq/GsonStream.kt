// Shrunk names of Gson's stream classes, joined to the real classes.
package cq

typealias a_2 = com.google.gson.stream.JsonReader
typealias b_2 = com.google.gson.stream.JsonWriter
