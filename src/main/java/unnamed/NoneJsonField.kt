package unnamed

/**
 * Marks a field that JSON leaves out on serialize and/or deserialize; JsonFieldNaming (the Gson
 * set-up of JsonUtil) honours its flags.
 */
typealias NoneJsonField = com.google.gson.annotations.Expose
