package unnamed

/**
 * The JSON key of a field: Gson's own annotation, as SerializedName is.
 */
typealias JsonName = com.google.gson.annotations.SerializedName
