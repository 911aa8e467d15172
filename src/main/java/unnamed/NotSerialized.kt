package unnamed

/**
 * Another name of ExcludeField: a field that JSON leaves out both ways (AdSlotHolder's local state).
 */
typealias NotSerialized = ExcludeField
