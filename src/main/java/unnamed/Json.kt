package unnamed

/**
 * The JSON key of a field: Gson's own annotation, which JsonUtil reads.
 */
typealias Json = com.google.gson.annotations.SerializedName
