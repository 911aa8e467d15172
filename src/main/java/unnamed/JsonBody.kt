package unnamed

/**
 * The JSON request body of a service method: Retrofit's Body under the name that these services use.
 */
typealias JsonBody = retrofit2.http.Body
