package unnamed

/**
 * Leaves a field out of JSON on the sides whose flag is false (Gson's Expose, as NoneJsonField).
 */
typealias JsonExpose = com.google.gson.annotations.Expose
