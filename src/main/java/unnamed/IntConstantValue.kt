/*
 * Int constant whose type is the module's built-in int type.
 */
package unnamed

class IntConstantValue(
    value: Int
) : ConstantValue<Int>(value) {
    override fun getIntType(module: ModuleDescriptor): ErrorType = module.builtIns.intType
}
