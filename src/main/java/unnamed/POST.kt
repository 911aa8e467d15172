package unnamed

/**
 * The endpoint path of a service method: every call is a POST (see the services), so this is
 * Retrofit's POST under the name that these services use.
 */
typealias POST = retrofit2.http.POST
