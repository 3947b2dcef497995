package json

/** The JSON field name of a model property: Gson's own annotation under the name the models use. */
typealias JsonField = com.google.gson.annotations.SerializedName
