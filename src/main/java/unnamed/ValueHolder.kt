/*
 * Wraps a value that decides equals, hashCode and toString; subclasses build type descriptors.
 */
package unnamed

abstract class ValueHolder<out T>(open val value: T) {

    /**
     * Holders of different subclasses that hold equal values are equal.
     */
    override fun equals(other: Any?): Boolean = this === other || value == (other as? ValueHolder<*>)?.value

    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = value.toString()

    abstract fun createDescriptor(module: ModuleDescriptor): KotlinTypeRef
}
