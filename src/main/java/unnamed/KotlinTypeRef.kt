package unnamed

/**
 * A reference to a type, as TypedToggle holds it; no caller reads a member of it.
 */
interface KotlinTypeRef
