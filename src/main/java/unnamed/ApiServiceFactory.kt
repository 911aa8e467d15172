package unnamed

/**
 * The same service factory under the name that some repositories use.
 */
typealias ApiServiceFactory = ServiceFactory
