package unnamed

/**
 * The JSON key of a field, with its alternate keys: Gson's own annotation.
 */
typealias SerializedName = com.google.gson.annotations.SerializedName
