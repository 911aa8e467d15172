/*
 * A Long constant whose type resolves to the module's built-in long type.
 */
package unnamed

class LongConstantValue(value: Long) : ConstantValue<Long>(value) {
    override fun getType(module: ModuleDescriptor): SimpleType = module.builtIns.longType
    override fun toString() = "$value.toLong()"
}
