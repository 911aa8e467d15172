package unnamed

/**
 * One request for TopOn native ads, made when the ad config turns TopOn on.
 */
class TopOnAdRequest
