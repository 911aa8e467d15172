package unnamed

/**
 * A type that only marks its implementers (TitledItem, MarkerInterface); it declares no members.
 */
interface Marker
