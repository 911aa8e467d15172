package unnamed

/**
 * The JSON request body of a service method: Retrofit's Body under the name that these services use.
 */
typealias Body = retrofit2.http.Body
