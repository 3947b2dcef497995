package json

/** Gson's field-name annotation, under the name some models use. */
typealias JsonName = com.google.gson.annotations.SerializedName
