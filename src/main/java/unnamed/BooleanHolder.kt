/*
 * Holds one mutable boolean flag, false unless another value is passed.
 */
package unnamed

class BooleanHolder(var enabled: Boolean = false)
