/*
 * Wraps one string as a ValueBase subtype.
 */
package unnamed

class TextValue(val value: String) : ValueBase()
